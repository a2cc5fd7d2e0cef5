/*
 * Keeps the year, month, day, positive button label and callback of a date dialog; show passes
 * this launcher and a new LinearLayout in a DateDialogBuilder to the shared DialogManager. Its
 * fields are package-private, so same-package classes such as that builder can read them.
 */
package com.zennenor.android.rasmobile.activity.dialog;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Holds the state for a year, month and day picker dialog and opens it through DialogManager.
 */
public class DatePickerLauncher {
    Context context;
    int year;
    int month;
    int day;
    String positiveLabel;
    DateCallback callback;

    public DatePickerLauncher(Context context,
                              int year, int month, int day,
                              String positiveLabel,
                              DateCallback callback) {
        super();

        this.context = context;
        this.year = year;
        this.month = month;
        this.day = day;
        this.positiveLabel = positiveLabel;
        this.callback = callback;
    }

    /**
     * Each call creates a fresh container and builder and hands them to DialogManager again.
     */
    public final void show() {
        LinearLayout container = new LinearLayout(context);
        DialogManager dm = DialogManager.getInstance();
        dm.show(new DateDialogBuilder(this, container));
    }
}
