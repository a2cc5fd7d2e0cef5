/*
 * Collects the context, starting time, confirm label, callback and optional enabledFlags for a
 * time dialog, then shows that dialog through DialogManager. TimePickerDialogBuilder and
 * TimePositiveListener read these package-access fields directly while the dialog is built and
 * confirmed. The first constructor takes a full time; the second fixes minute and second at 0 and
 * adds enabledFlags.
 */
package com.zennenor.android.rasmobile.activity.dialog;

import android.content.Context;
import android.widget.LinearLayout;

public class TimePickerLauncher {
    Context context;
    int hour;
    int minute;
    int second;
    String positiveLabel;
    TimeCallback callback;
    /**
     * Null unless the second constructor supplies it; it is passed to the WheelPicker unchanged.
     */
    boolean[] enabledFlags = null;

    static {
        TimePickerLauncher.class.getSimpleName();
    }

    public TimePickerLauncher(Context context,
                              int hour, int minute, int second,
                              String positiveLabel,
                              TimeCallback callback) {
        super();

        this.context = context;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        this.positiveLabel = positiveLabel;
        this.callback = callback;
    }

    /**
     * Minute and second start at 0, and enabledFlags is passed on to the WheelPicker.
     */
    public TimePickerLauncher(Context context,
                              int hour,
                              String positiveLabel,
                              TimeCallback callback,
                              boolean[] enabledFlags) {
        super();

        this.context = context;
        this.hour = hour;
        this.minute = 0;
        this.second = 0;
        this.positiveLabel = positiveLabel;
        this.callback = callback;
        this.enabledFlags = enabledFlags;
    }

    /**
     * Each call creates a fresh container, so the dialog content never carries a parent from an
     * earlier dialog; nothing appears if DialogManager's current dialog is still showing.
     */
    public final void show() {
        LinearLayout container = new LinearLayout(context);
        DialogManager dm = DialogManager.getInstance();
        dm.show(new TimePickerDialogBuilder(this, container));
    }
}
