package com.zennenor.android.rasmobile.activity;

import android.content.DialogInterface;

import java.util.Timer;
import java.util.TimerTask;

final class EditCancelListener implements DialogInterface.OnClickListener
{
    final TextEditDialogFactory factory;

    EditCancelListener(TextEditDialogFactory factory)
    {
        this.factory = factory;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // Nothing is saved on cancel; the keyboard hide runs 400 ms after scheduling.
        final Timer timer = new Timer(true);
        final TimerTask hideTask = new CancelHideKeyboardTask(this);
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
