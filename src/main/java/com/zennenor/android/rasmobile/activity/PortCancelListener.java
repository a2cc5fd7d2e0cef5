package com.zennenor.android.rasmobile.activity;

import android.content.DialogInterface;

import java.util.Timer;

final class PortCancelListener implements DialogInterface.OnClickListener
{
    final PortEditDialogFactory factory;

    PortCancelListener(PortEditDialogFactory factory)
    {
        this.factory = factory;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // Nothing is saved on cancel; the keyboard hide runs 400 ms after scheduling.
        Timer timer = new Timer();
        timer.schedule(new PortCancelHideKeyboardTask(this), 400);
        dialog.dismiss();
    }
}
