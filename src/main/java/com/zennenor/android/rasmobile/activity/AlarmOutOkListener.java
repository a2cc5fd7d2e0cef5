/*
 * Handles OK on the alarm-output dialog. It dismisses the current dialog through the DialogManager
 * singleton and turns the session's beep off, but only when the watch activity supports alarm
 * beeps.
 */
package com.zennenor.android.rasmobile.activity;

import android.content.DialogInterface;

import com.zennenor.android.rasmobile.activity.dialog.DialogManager;
import com.zennenor.android.rasmobile.redx.SessionManager;

final class AlarmOutOkListener implements DialogInterface.OnClickListener
{
    private AlarmOutDialogFactory owner;

    AlarmOutOkListener(AlarmOutDialogFactory alarmOutDialogFactory)
    {
        this.owner = alarmOutDialogFactory;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n)
    {
        DialogManager.getInstance().dismiss();
        if ( this.owner.activity.supportAlarmBeep )
        {
            SessionManager.getInstance().setBeep(false);
        }
    }
}
