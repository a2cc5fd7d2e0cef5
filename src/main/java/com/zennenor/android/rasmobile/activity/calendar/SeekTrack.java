/*
 * A PTZ menu view reused as the seek panel, with only the arrow pad and zoom active, hidden at
 * first. Its panel width sets ControlBarScroller's scroll target, snap midpoint and animation
 * speed.
 */
package com.zennenor.android.rasmobile.activity.calendar;

import android.content.Context;

import com.zennenor.android.rasmobile.activity.ptz.PtzMenuView;
import com.zennenor.android.rasmobile.util.ScreenUtil;
import com.siemens.android.ras.R;

public final class SeekTrack extends PtzMenuView
{
    private int cachedWidth = 0;

    /**
     * 클래스 생성자
     * <p/>
     */
    public SeekTrack(Context context)
    {
        super(context);

        //
        // 버튼 추가
        //

        setArrowPadActive(true);
        setZoomActive(true);
        setPresetActive(false);
        setFocusActive(false);
        setIrisActive(false);
        setAutoFocusActive(false);

        setBackgroundResource(R.drawable.play_p_menuback);
        setVisibility(GONE);
    }

    public final int getPanelWidth()
    {
        // Before the first layout the width comes from computeContentWidth. Once it is positive it
        // is cached and never recomputed.
        if (cachedWidth <= 0) {
            cachedWidth = computeContentWidth();
        }

        return cachedWidth;
    }

    @Override
    protected final void layoutButtons(int contentWidth, int contentHeight, int interval)
    {
        // Replaces the requested height with 72 dp and keeps the width and interval.
        super.layoutButtons(contentWidth, ScreenUtil.scaleDpToPixels(72), interval);
    }

    @Override
    protected final void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);

        if (cachedWidth <= 0) {
            cachedWidth = getWidth();
        }
    }
}
