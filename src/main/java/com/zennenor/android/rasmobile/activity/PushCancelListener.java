/*
 * Cancel handler for the push address dialog. It schedules PushCancelHideKeyboardTask with a delay
 * of 400 and dismisses, so the typed text is never stored.
 */
package com.zennenor.android.rasmobile.activity;

import android.content.DialogInterface;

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
        OneShotTimer.schedule(new PushCancelHideKeyboardTask(this), 400);
        dialog.dismiss();
    }
}
