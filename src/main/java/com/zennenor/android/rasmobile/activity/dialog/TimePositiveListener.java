/*
 * Handles the time dialog's confirm button: it dismisses the dialog, then passes the wheel's
 * selected hour, minute and second to the callback of the launcher behind the builder. The values
 * are read from the picker at click time, not from the launcher's starting fields.
 */
package com.zennenor.android.rasmobile.activity.dialog;

import android.content.DialogInterface;

import com.zennenor.android.rasmobile.activity.picker.WheelPicker;

final class TimePositiveListener implements DialogInterface.OnClickListener {
    private TimePickerDialogBuilder timePickerDialogBuilder;
    private WheelPicker picker;

    TimePositiveListener(TimePickerDialogBuilder timePickerDialogBuilder, WheelPicker picker) {
        super();
        this.timePickerDialogBuilder = timePickerDialogBuilder;
        this.picker = picker;
    }

    @Override
    public final void onClick(DialogInterface ignored_dialog, int ignored_which) {
        ignored_dialog.dismiss();
        timePickerDialogBuilder.launcher.callback.onTimeSet(
                picker.getSelectedHour(),
                picker.getSelectedMinute(),
                picker.getSelectedSecond()
        );
    }

}
