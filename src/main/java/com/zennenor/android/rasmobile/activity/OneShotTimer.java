package com.zennenor.android.rasmobile.activity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs one task once, after a delay, on a Timer of its own, and cancels that Timer once the task
 * has run, so its thread ends.
 */
final class OneShotTimer
{
    static void schedule(final TimerTask task, long delay)
    {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                try
                {
                    task.run();
                }
                finally
                {
                    timer.cancel();
                }
            }
        }, delay);
    }
}
