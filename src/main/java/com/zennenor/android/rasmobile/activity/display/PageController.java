/*
 * Page indicator contract that PageView hands out from getPageIndicator: counts, offset, current
 * page, channel selection, style and visibility.
 */
package com.zennenor.android.rasmobile.activity.display;

import com.zennenor.android.rasmobile.store.FrameInfo;

/**
 * page indicator 제어 interface
 */
interface PageController
{
    void setCount(final int count);
    void setOffset(final int offset);
    void setCurrent(final int current);
    void select(int channel);
    void clearSelection();

    void setStyle(final FrameInfo style);

    void show();
    void hide();
    void reset();
}
