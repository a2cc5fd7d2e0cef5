/*
 * Saves the port typed into the port edit dialog, then schedules a keyboard hide and dismisses the
 * dialog.
 */
package com.zennenor.android.rasmobile.activity;

import android.content.DialogInterface;

import com.zennenor.android.rasmobile.store.Settings2;
import com.siemens.android.ras.R;

final class PortEditOkListener implements DialogInterface.OnClickListener
{
    final PortEditDialogFactory factory;

    PortEditOkListener(PortEditDialogFactory factory)
    {
        this.factory = factory;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        String value = factory.textInput.getText().toString();
        if (value.isEmpty())
        {
            // An empty field uses the default port resource, which is parsed like typed text.
            value = factory.activity.getString(R.string.APP_DVRNS_PORT);
        }

        // A text that is not a decimal int such as "80" is not saved.
        try
        {
            // Integer.valueOf also accepts signs, so "-5" is saved; overflowing text such as
            // "99999999999" throws and saves nothing. The hide and dismiss still run either way.
            Settings2.getInstance().setDvrnsPort(Integer.valueOf(value));
        }
        catch (NumberFormatException e)
        {
        }

        OneShotTimer.schedule(new PortHideKeyboardTask(this), 400);
        dialog.dismiss();
    }
}
