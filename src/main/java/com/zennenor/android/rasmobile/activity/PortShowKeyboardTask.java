/*
 * Asks the input method service to toggle the soft keyboard with SHOW_IMPLICIT for the port
 * dialog, scheduled by PortEditDialogFactory. If the service lookup returns null, it does nothing.
 */
package com.zennenor.android.rasmobile.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

final class PortShowKeyboardTask extends TimerTask
{
    private PortEditDialogFactory factory;

    PortShowKeyboardTask(PortEditDialogFactory factory)
    {
        this.factory = factory;
    }

    @Override
    public final void run()
    {
        InputMethodManager imm =
                (InputMethodManager) factory.activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        if (imm != null)
        {
            imm.toggleSoftInput(0, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
