/*
 * Cancel handler for the port edit dialog. It schedules PortCancelHideKeyboardTask with a delay of
 * 400, then dismisses; the typed port is discarded.
 */
package com.zennenor.android.rasmobile.activity;

import android.content.DialogInterface;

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
        OneShotTimer.schedule(new PortCancelHideKeyboardTask(this), 400);
        dialog.dismiss();
    }
}
