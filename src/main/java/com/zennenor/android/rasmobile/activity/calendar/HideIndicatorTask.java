package com.zennenor.android.rasmobile.activity.calendar;

import android.os.Handler;

import java.util.TimerTask;

/**
 * Runs on the Timer thread, which must not touch views, so it only forwards the hide to the
 * handler.
 */
final class HideIndicatorTask extends TimerTask
{
    final SpeedIndicator indicator;

    private Handler handler;

    /**
     * 클래스 생성자
     * <p/>
     *
     * @param indicator 감싸는 Layout
     */
    HideIndicatorTask(SpeedIndicator indicator, Handler handler)
    {
        this.indicator = indicator;
        this.handler = handler;
    }

    /**
     * Timer가 Schedule에 도달하면 호출되는 콜백 함수
     * <p/>
     */
    @Override
    public final void run()
    {
        // The handler must belong to the thread that owns the indicator's views.
        handler.post(new HideIndicatorRunnable(this));
    }
}
