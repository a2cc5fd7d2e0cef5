/*
 * Receives the hour, minute and second chosen when the time dialog is confirmed.
 */
package com.zennenor.android.rasmobile.activity.dialog;

public interface TimeCallback {
    public void onTimeSet(int hour, int minute, int second);
}
