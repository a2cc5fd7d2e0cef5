/*
 * Cancel handler for the recipient phone number dialog. It schedules
 * RecipientCancelHideKeyboardTask with a delay of 400 and dismisses, leaving the stored number
 * unchanged.
 */
package com.zennenor.android.rasmobile.activity;

import android.content.DialogInterface;

final class RecipientCancelListener implements DialogInterface.OnClickListener
{
    final RecipientEditDialogFactory factory;

    RecipientCancelListener(RecipientEditDialogFactory factory)
    {
        this.factory = factory;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        OneShotTimer.schedule(new RecipientCancelHideKeyboardTask(this), 400);
        dialog.dismiss();
    }
}
