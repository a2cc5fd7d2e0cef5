/*
 * A transparent overlay that shows a speed icon in a centered 96 x 52 dp frame and hides itself
 * one second after each call to showSpeedIcon. Each call cancels the previous timer, so only the
 * latest one-second timeout applies.
 */
package com.zennenor.android.rasmobile.activity.calendar;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.zennenor.android.rasmobile.util.ScreenUtil;
import com.siemens.android.ras.R;

import java.util.Timer;
import java.util.TimerTask;

public class SpeedIndicator extends RelativeLayout
{
    private static String TAG = SpeedIndicator.class.getSimpleName();

    private Timer hideTimer = null;

    private FrameLayout iconView = null;

    public SpeedIndicator(Context context)
    {
        super(context);

        setBackgroundColor(0x00000000);

        //
        // 중앙 Speed 정보
        //

        RelativeLayout.LayoutParams viewParams = new RelativeLayout.LayoutParams(ScreenUtil.scaleDpToPixels(96), ScreenUtil.scaleDpToPixels(52));
        viewParams.addRule(CENTER_IN_PARENT);

        iconView = new FrameLayout(context);
        iconView.setBackgroundColor(0x00000000);
        iconView.setLayoutParams(viewParams);
        addView(iconView);

        setVisibility(GONE);
    }

    public final void showSpeedIcon(PlaybackSpeed state, Handler handler)
    {
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer.purge();
        }

        int backgroundId = 0;

        // States with no case, such as PLAY and PAUSE, keep id 0, which clears the frame's
        // background while the indicator is still made visible.
        switch (state) {
            case REWIND_X16:
                backgroundId = R.drawable.play_p_rw_x8;
                break;

            case REWIND_X4:
                backgroundId = R.drawable.play_p_rw_x4;
                break;

            case REWIND:
                backgroundId = R.drawable.play_p_rw_x2;
                break;

            case FASTFORWARD:
                backgroundId = R.drawable.play_p_ff_x2;
                break;

            case FASTFORWARD_X4:
                backgroundId = R.drawable.play_p_ff_x4;
                break;

            case FASTFORWARD_X16:
                backgroundId = R.drawable.play_p_ff_x8;
                break;
        }

        iconView.setBackgroundResource(backgroundId);

        setVisibility(View.VISIBLE);

        // The timer thread does not touch the view directly. After 1000 ms, HideIndicatorTask
        // posts HideIndicatorRunnable to handler, which sets GONE, so handler must run on the UI
        // thread. The timer then cancels itself so its thread ends.
        final Timer timer = new Timer();
        final TimerTask hideTask = new HideIndicatorTask(this, handler);
        hideTimer = timer;
        hideTimer.schedule(new TimerTask() {
            @Override
            public void run()
            {
                hideTask.run();
                timer.cancel();
            }
        }, 1000);
    }
}
