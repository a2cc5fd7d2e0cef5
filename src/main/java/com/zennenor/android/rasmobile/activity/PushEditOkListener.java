package com.zennenor.android.rasmobile.activity;

import android.content.DialogInterface;

import com.zennenor.android.rasmobile.store.Settings2;

import java.util.Timer;
import java.util.TimerTask;

final class PushEditOkListener implements DialogInterface.OnClickListener
{
    final PushEditDialogFactory factory;

    PushEditOkListener(PushEditDialogFactory factory)
    {
        this.factory = factory;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        String value = factory.textInput.getText().toString();
        // The text is added as typed, even when empty; no default is substituted here.
        Settings2.getInstance().addPushToken(value);

        final Timer timer = new Timer();
        final TimerTask hideTask = new PushHideKeyboardTask(this);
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
