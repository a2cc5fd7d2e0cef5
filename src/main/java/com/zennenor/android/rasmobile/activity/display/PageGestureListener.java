/*
 * Handles taps, double taps, long presses and flings on PageView by reading and driving the view's
 * package-visible fields directly. A double tap, or a landscape long press with no overlay
 * listener, resets the PageScroller and snaps back to the start of the current page. A confirmed
 * single tap is resolved to the channel of the CameraView whose on-screen bounds contain it and is
 * reported through onSelect. onDown returns true so the detector keeps delivering the rest of the
 * gesture.
 */
package com.zennenor.android.rasmobile.activity.display;

import android.graphics.Rect;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.zennenor.android.rasmobile.util.ScreenUtil;

import java.util.Arrays;

final class PageGestureListener extends GestureDetector.SimpleOnGestureListener
{
    private PageView pageView = null;

    PageGestureListener(PageView pageView)
    {
        this.pageView = pageView;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e)
    {
        this.pageView.scroller.reset();

        if (this.pageView.pageListener != null)
        {
            this.pageView.pageListener.onStop();
        }

        int oldPage = this.pageView.currentPage;
        int oldSm = this.pageView.layoutMode;
        // The current page starts at pageWidth * currentPage; e.g. page 2 with a width of 720
        // scrolls to 1440, undoing any partial drag.
        int newScroll = this.pageView.pageWidth * oldPage;
        int bakY = this.pageView.getScrollY();

        this.pageView.scrollToPosition(newScroll);
        // Reset again after the jump, because scrollToPosition writes the scroller's offset and
        // state.
        this.pageView.scroller.reset();

        if (this.pageView.pageListener != null)
        {
            this.pageView.pageListener.onResize(this.pageView.layoutMode, oldPage);
        }

        // even if scroll action is held, currentPage not changed
        return true;
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent e)
    {
        return true;
    }

    @Override
    public final boolean onDown(MotionEvent e)
    {
        return true;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        // Flings are refused while fling is disabled or the scroller is already busy; otherwise
        // the scroller decides from the horizontal velocity whether the gesture is consumed.
        return (this.pageView.flingEnabled && !this.pageView.scroller.isBusy()) ? this.pageView.scroller.fling(velocityX) : false;
    }

    @Override
    public final void onLongPress(MotionEvent e)
    {
        int oldPage;
        int oldSm;
        int newScroll;
        int bakY;

        // Long press does nothing in portrait orientation.
        if (ScreenUtil.isPortrait())
        {
            return;
        }

        this.pageView.scroller.reset();

        // With an overlay listener the press is only forwarded as onLongPress; without one the
        // view snaps back to the start of the current page.
        if (this.pageView.pageListener != null)
        {
            this.pageView.pageListener.onLongPress();
        }
        else
        {
            oldPage = this.pageView.currentPage;
            oldSm = this.pageView.layoutMode;
            newScroll = this.pageView.pageWidth * oldPage;
            bakY = this.pageView.getScrollY();

            this.pageView.scrollToPosition(newScroll);
            this.pageView.scroller.reset();

            if (this.pageView.pageListener != null)
            {
                this.pageView.pageListener.onResize(this.pageView.layoutMode, oldPage);
            }
        }
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        return true;
    }

    @Override
    public final void onShowPress(MotionEvent e)
    {
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e)
    {
        this.pageView.scroller.reset();

        boolean bDone = false;

        if (this.pageView.pageListener != null)
        {
            int[] bakLoc = new int[2];
            this.pageView.getLocationOnScreen(bakLoc);

            int sx = bakLoc[0];
            int sy = bakLoc[1];

            Log.v(PageView.LOG_TAG, "my loc: " + Arrays.toString(bakLoc) + " x:" + (int) e.getX() + " y:" + (int) e.getY());

            int mychNo = -1;

            // find the view under the tapped point
            for (CameraView cv : this.pageView.pageViews)
            {
                cv.getLocationOnScreen(bakLoc);

                // Screen bounds of this camera view; e.getX/Y are relative to PageView, so the
                // page's own screen origin (sx, sy) is added before the test.
                Rect viewRect = new Rect(bakLoc[0], bakLoc[1], bakLoc[0] + cv.getWidth(), bakLoc[1] + cv.getHeight());

                if (viewRect.contains((int) e.getX() + sx, (int) e.getY() + sy))
                {
                    mychNo = cv.getChannel();

                    break;
                }
            }

            // Reports -1 when no camera view contains the tap.
            this.pageView.pageListener.onSelect(mychNo);
            bDone = true;
        }

        return bDone;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e)
    {
        return true;
    }
}
