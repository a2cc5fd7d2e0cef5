package com.zennenor.android.rasmobile.activity.calendar;

import android.view.View;

/**
 * SpeedIndicator를 숨기는 Runnable
 * <p/>
 */
final class HideIndicatorRunnable implements Runnable
{
    /**
     * The indicator is reached through the task, which keeps the reference for the view.
     */
    private HideIndicatorTask task;

    /**
     * 클래스 생성자
     * <p/>
     *
     * @param task HideIndicatorTask
     */
    HideIndicatorRunnable(HideIndicatorTask task)
    {
        this.task = task;
    }

    /**
     * Handler에 의해 실행되는 콜백 함수
     * <p/>
     */
    @Override
    public final void run()
    {
        // Runs on the handler's thread, so the view may be changed here.
        task.indicator.setVisibility(View.GONE);
    }
}
