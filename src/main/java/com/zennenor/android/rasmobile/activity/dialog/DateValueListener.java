/*
 * Keeps the date dialog's three value labels in step with the picker: when a column changes, the
 * matching label shows that column's selected year, month or day as text. Column numbers other
 * than 0, 1 and 2 are ignored, and midItem is not used.
 */
package com.zennenor.android.rasmobile.activity.dialog;

import android.widget.TextView;

import com.zennenor.android.rasmobile.activity.picker.DatePickerView;
import com.zennenor.android.rasmobile.activity.picker.OnValueChangedListener;

final class DateValueListener implements OnValueChangedListener {

    private TextView[] views = null;
    private DatePickerView picker;

    DateValueListener(TextView[] views, DatePickerView picker) {
        super();
        this.views = views;
        this.picker = picker;
    }

    @Override
    public final void onValueChanged(int column, int midItem) {
        if (column == 0) {
            // Reads the value back from the picker instead of using midItem.
            views[0].setText("" + picker.getSelectedYear());
        } else if (1 == column) {
            views[1].setText("" + picker.getSelectedMonth());
        } else if (2 == column) {
            views[2].setText("" + picker.getSelectedDay());
        }
    }
}
