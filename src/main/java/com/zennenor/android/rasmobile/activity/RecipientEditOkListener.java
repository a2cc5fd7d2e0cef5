/*
 * Stores the typed recipient phone number in Settings2 exactly as entered, with no default and no
 * format check, so empty text clears it to "". It then schedules a keyboard hide and dismisses the
 * dialog.
 */
package com.zennenor.android.rasmobile.activity;

import android.content.DialogInterface;

import com.zennenor.android.rasmobile.store.Settings2;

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
        Settings2.getInstance().setPhoneNumber(value);

        OneShotTimer.schedule(new RecipientHideKeyboardTask(this), 400);
        dialog.dismiss();
    }
}
