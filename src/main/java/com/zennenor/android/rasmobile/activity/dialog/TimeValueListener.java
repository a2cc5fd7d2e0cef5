/*
 * Mirrors the time wheel into the three value labels. When column 0, 1 or 2 changes, it writes the
 * selected hour, minute or second as text into the matching label. Other column numbers are
 * ignored, and midItem is unused because the value is read back from the picker.
 */
package com.zennenor.android.rasmobile.activity.dialog;

import android.widget.TextView;

import com.zennenor.android.rasmobile.activity.picker.OnValueChangedListener;
import com.zennenor.android.rasmobile.activity.picker.WheelPicker;

final class TimeValueListener implements OnValueChangedListener {

    private TextView[] views = null;
    private WheelPicker picker;

    TimeValueListener(TextView[] views, WheelPicker picker) {
        super();
        this.views = views;
        this.picker = picker;
    }

    @Override
    public final void onValueChanged(int column, int midItem) {
        if (column == 0) {
            views[0].setText("" + picker.getSelectedHour());
        } else if (1 == column) {
            views[1].setText("" + picker.getSelectedMinute());
        } else if (2 == column) {
            views[2].setText("" + picker.getSelectedSecond());
        }
    }
}
