/*
 * Builds the alarm-output dialog for a WatchActivity. The dialog is a titled AlertDialog that
 * wraps the supplied AlarmOutputView and has a single OK button, whose AlarmOutOkListener reads
 * settings back through this factory.
 */
package com.zennenor.android.rasmobile.activity;

import android.app.AlertDialog;
import android.app.Dialog;

import com.zennenor.android.rasmobile.activity.alarm.AlarmOutputView;
import com.zennenor.android.rasmobile.activity.dialog.DialogFactory;
import com.siemens.android.ras.R;

final class AlarmOutDialogFactory implements DialogFactory 
{
    private AlarmOutputView alarmOutView;
    
    /**
     * Package-visible so that AlarmOutOkListener can reach the activity's supportAlarmBeep flag
     * through its owner reference.
     */
    final WatchActivity activity;

    AlarmOutDialogFactory(WatchActivity activity, AlarmOutputView alarmOutView)
    {
        this.activity = activity;
        this.alarmOutView = alarmOutView;
    }

    @Override
    public final Dialog createDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.RS_ALARM_OUT));
        // Every dialog this factory creates gets the same view instance held in the field.
        builder.setView(alarmOutView);
        builder.setPositiveButton(activity.getString(R.string.RS_OK), new AlarmOutOkListener(this));
        return builder.create();
    }
}
