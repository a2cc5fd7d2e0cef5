/*
 * A 250 ms CountDownTimer that PageView.smoothScrollTo starts to slide the page container between
 * two offsets in 10 ms ticks. Each tick moves linearly through scrollToPosition and sets the
 * current page to the target page. The finish jumps to the exact end, resets the scroller, reports
 * the page change and clears the view's timer field.
 */
package com.zennenor.android.rasmobile.activity.display;

import android.os.CountDownTimer;

final class ScrollAnimator extends CountDownTimer
{
    private PageView pageView = null;
    private int startScroll = 0;
    private int endScroll = 0;
    private int y = 0;
    private int startPage = 0;

    ScrollAnimator(PageView _View, int _start, int _end, int _y, int startPage)
    {
        // 250 ms to complete
        super(250, 10);

        this.pageView = _View;
        this.startScroll = _start;
        this.endScroll = _end;

        this.y = _y;

        this.startPage = startPage;
    }

    @Override
    public final void onFinish()
    {
        PageView pageView = this.pageView;
        int y = this.y;

        int newScroll = this.endScroll;

        // jump to the target scroll position
        pageView.scrollToPosition(newScroll);

        this.pageView.scroller.reset();

        // after finishing scroll, invoke corresponding listeners
        if (this.pageView.pageListener != null)
        {
            // newPage equal to endTarget page
            int newPage = this.endScroll / this.pageView.getMeasuredWidth();
            this.pageView.currentPage = newPage;

            this.pageView.pageListener.onAction(this.startPage, newPage, false, null);
        }

        // Clears PageView's reference to this finished timer.
        this.pageView.cancelScroll();
    }

    @Override
    public final void onTick(long leftTime)
    {
        // Worked tick: from 0 to 720 with 100 ms left gives 0 + 720 * 150 / 250 = 432.
        PageView pageView = this.pageView;

        // interpolate linearly from start to end over 250 ms
        int scrollX = (int) (startScroll + (endScroll - startScroll) * (250 - leftTime) / 250);
        int scrollY = this.y;

        pageView.scrollToPosition(scrollX);

        int endPosition = endScroll;
        // current page follows the end position
        int newPage = endPosition / this.pageView.getMeasuredWidth();

        // e.g. an end offset of 1440 on a view 720 pixels wide is page 2 for the whole animation.
        this.pageView.currentPage = newPage;
    }
}
