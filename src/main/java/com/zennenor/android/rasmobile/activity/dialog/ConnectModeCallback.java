/*
 * Receives the mode chosen in the connect dialog; the cancel button does not call it.
 */
package com.zennenor.android.rasmobile.activity.dialog;

public interface ConnectModeCallback {
    void onModeSelected(ConnectMode connectMode);
}
