package com.zennenor.android.rasmobile.activity;

import android.content.DialogInterface;

import java.util.Timer;
import java.util.TimerTask;

final class PushCancelListener implements DialogInterface.OnClickListener
{
    final PushEditDialogFactory factory;

    PushCancelListener(PushEditDialogFactory factory)
    {
        this.factory = factory;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // Nothing is added on cancel; the keyboard hide runs 400 ms after scheduling.
        final Timer timer = new Timer();
        final TimerTask hideTask = new PushCancelHideKeyboardTask(this);
        timer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                try
                {
                    hideTask.run();
                }
                finally
                {
                    timer.cancel();
                }
            }
        }, 400);
        dialog.dismiss();
    }
}
