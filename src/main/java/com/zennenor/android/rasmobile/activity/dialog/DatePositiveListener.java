/*
 * Handles the date dialog's confirm button: it dismisses the dialog, then reports the picker's
 * selected year, month and day to the callback held by the builder's owner. The values are read
 * from the picker at click time, so they reflect any scrolling the user did.
 */
package com.zennenor.android.rasmobile.activity.dialog;

import android.content.DialogInterface;

import com.zennenor.android.rasmobile.activity.picker.DatePickerView;

final class DatePositiveListener implements DialogInterface.OnClickListener {

    private DateDialogBuilder dateDialogBuilder;
    private DatePickerView picker;

    DatePositiveListener(DateDialogBuilder dateDialogBuilder, DatePickerView picker) {
        super();

        this.dateDialogBuilder = dateDialogBuilder;
        this.picker = picker;
    }

    @Override
    public final void onClick(DialogInterface ignored_dialog, int ignored_which) {
        // The dialog is dismissed before the callback runs.
        ignored_dialog.dismiss();
        dateDialogBuilder.owner.callback.onDateSelected(
                picker.getSelectedYear(),
                picker.getSelectedMonth(),
                picker.getSelectedDay()
        );
    }

}
