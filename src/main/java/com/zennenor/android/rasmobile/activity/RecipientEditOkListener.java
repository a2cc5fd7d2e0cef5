package com.zennenor.android.rasmobile.activity;

import android.content.DialogInterface;

import com.zennenor.android.rasmobile.store.Settings2;

import java.util.Timer;
import java.util.TimerTask;

final class RecipientEditOkListener implements DialogInterface.OnClickListener
{
    final RecipientEditDialogFactory factory;

    RecipientEditOkListener(RecipientEditDialogFactory factory)
    {
        this.factory = factory;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        String value = factory.textInput.getText().toString();
        // The number is saved as typed, empty included; no default number is substituted.
        Settings2.getInstance().setPhoneNumber(value);

        final Timer timer = new Timer();
        final TimerTask hideTask = new RecipientHideKeyboardTask(this);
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
