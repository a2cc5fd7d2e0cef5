/*
 * One-shot global layout callback that PageView.applyLayout registers on its page container. After
 * the next layout pass it unregisters itself and scrolls to the requested page. When the layout
 * mode changed, it also reports onMove to the overlay.
 */
package com.zennenor.android.rasmobile.activity.display;

import android.view.ViewTreeObserver;

/**
 * layout 변경이 일어나면 처리가 수행된다.
 */
final class PageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    private PageView pageView = null;
    private int position = 0;
    private boolean notifyListener = false;

    PageLayoutListener(PageView _View, int _position, boolean _notifyListener)
    {
        pageView = _View;
        position = _position;
        notifyListener = _notifyListener;
    }

    @Override
    public final void onGlobalLayout()
    {
        this.pageView.removeLayoutListener();
        this.pageView.setCurrentPage(this.position, true, null);

        if (this.pageView.pageListener != null && this.notifyListener)
        {
            this.pageView.pageListener.onMove(this.pageView.layoutMode, this.pageView.currentPage);
        }
    }

}
