/*
 * Adds the typed push address to Settings2 as a push token exactly as entered. Unlike the port and
 * address dialogs, there is no default, so empty text is passed on too; then it schedules a
 * keyboard hide and dismisses.
 */
package com.zennenor.android.rasmobile.activity;

import android.content.DialogInterface;

import com.zennenor.android.rasmobile.store.Settings2;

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
        Settings2.getInstance().addPushToken(value);

        OneShotTimer.schedule(new PushHideKeyboardTask(this), 400);
        dialog.dismiss();
    }
}
