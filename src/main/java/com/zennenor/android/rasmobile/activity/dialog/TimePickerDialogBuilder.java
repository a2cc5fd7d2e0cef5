/*
 * Builds the time search dialog: a row of three labelled cells for Hour, Minute and Second above a
 * WheelPicker seeded from the launcher's time and enabledFlags. A TimeValueListener writes the
 * wheel's selected values into the cells as columns change. The positive button's
 * TimePositiveListener sends the final selection to the launcher's callback. The caller-supplied
 * container receives the layout and becomes the dialog view.
 */
package com.zennenor.android.rasmobile.activity.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennenor.android.rasmobile.activity.picker.WheelPicker;
import com.zennenor.android.rasmobile.util.ScreenUtil;
import com.siemens.android.ras.R;

final class TimePickerDialogBuilder implements DialogFactory {
    /**
     * Source of context, starting time, flags, button label and callback; TimePositiveListener
     * reaches the callback through this field, which is why it has package access.
     */
    final TimePickerLauncher launcher;
    /**
     * Outer view that receives the built layout and is then set as the dialog content;
     * TimePickerLauncher creates a new one for each show.
     */
    private LinearLayout container;

    TimePickerDialogBuilder(TimePickerLauncher launcher, LinearLayout container) {
        super();

        this.launcher = launcher;
        this.container = container;
    }

    @Override
    public final Dialog createDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(launcher.context);
        builder.setTitle(R.string.RS_SEARCH);

        // Must match the lengths of labels and valueViews and the column indices 0 to 2 that
        // TimeValueListener handles.
        final int NUM_COLUMNS = 3;

        LinearLayout root = new LinearLayout(launcher.context);
        root.setOrientation(LinearLayout.VERTICAL);

        RelativeLayout centerRow = new RelativeLayout(launcher.context);

        LinearLayout valueRow = new LinearLayout(launcher.context);
        // Height of each value cell in pixels, derived from 60dp; the value text size is half of
        // it.
        final int valueTextHeightWithMargin = ScreenUtil.scaleDpToPixels(60.0F);
        final String[] labels = new String[] {
                "Hour",
                "Minute",
                "Second"
        };
        final TextView[] valueViews = new TextView[NUM_COLUMNS];
        // Each pass builds one column cell, a label over a value view, and keeps the value view in
        // valueViews for the listener.
        for (int i = 0; i < NUM_COLUMNS; ++i) {
            LinearLayout labelCell = new LinearLayout(launcher.context);
            labelCell.setOrientation(LinearLayout.VERTICAL);
            TextView labelText = new TextView(launcher.context);
            labelText.setText(labels[i]);
            labelText.setGravity(Gravity.CENTER);
            labelText.setTextColor(Color.rgb(221, 221, 221));
            labelText.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            labelCell.addView(labelText);
            TextView valueText = new TextView(launcher.context);
            valueText.setGravity(Gravity.CENTER_HORIZONTAL);
            // Half the cell height in pixels, by integer arithmetic: if 60dp comes out as 150 px,
            // the text is 75 px.
            final int VALUE_TEXT_SIZE = valueTextHeightWithMargin * 5 / 10;
            valueText.setTextSize(TypedValue.COMPLEX_UNIT_PX, VALUE_TEXT_SIZE);
            valueText.setTextColor(Color.rgb(221, 221, 221));
            valueText.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    valueTextHeightWithMargin));
            labelCell.addView(valueText);
            valueViews[i] = valueText;

            int cellWidth = ScreenUtil.scaleDpToPixels(80.0F);
            // Two pixels narrower than 80dp, so the 1 px left and right margins bring each cell
            // back to 80dp in the row.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(cellWidth - 2, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(1, 0, 1, 0);
            labelCell.setLayoutParams(layoutParams);
            // Semi-opaque grey background (alpha 187 of 255) behind each cell.
            labelCell.setBackgroundColor(Color.argb(187, 85, 85, 85));
            valueRow.addView(labelCell);
        }
        // Centres the value row inside the RelativeLayout, with 10dp of space above and below.
        RelativeLayout.LayoutParams paramsCenter =
                new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsCenter.addRule(RelativeLayout.CENTER_IN_PARENT);
        paramsCenter.setMargins(
                0,
                ScreenUtil.scaleDpToPixels(10.0F),
                0,
                ScreenUtil.scaleDpToPixels(10.0F));
        valueRow.setLayoutParams(paramsCenter);
        centerRow.addView(valueRow);
        root.addView(centerRow);

        LinearLayout bottomRow = new LinearLayout(launcher.context);
        // enabledFlags is null unless the five-argument launcher constructor was used, and the
        // WheelPicker receives it as given.
        WheelPicker timePickerView = new WheelPicker(launcher.context, launcher.enabledFlags);
        // Starting values are applied before the listener is attached.
        timePickerView.setHour(launcher.hour);
        timePickerView.setMinute(launcher.minute);
        timePickerView.setSecond(launcher.second);
        timePickerView.setEnabled(true); //enable, not disable
        // The listener keeps the three value cells in step with the wheel columns, indexed 0 to 2
        // in the same order as labels.
        timePickerView.setListener(new TimeValueListener(valueViews, timePickerView));
        bottomRow.addView(timePickerView);
        root.addView(bottomRow);
        // The root goes into the caller's container, and the container, not root, becomes the
        // dialog view.
        container.addView(root);
        builder.setView(container);
        // The positive button reports the wheel's current selection, not the launcher's starting
        // fields.
        builder.setPositiveButton(
                launcher.positiveLabel,
                new TimePositiveListener(
                        this,
                        timePickerView
                )
        );
        return builder.create();
    }
}
