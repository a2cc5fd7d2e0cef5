/*
 * Receives the year, month and day chosen when the date dialog is confirmed.
 */
package com.zennenor.android.rasmobile.activity.dialog;

public interface DateCallback {
    public void onDateSelected(int year, int month, int day);
}
