/*
 * Outcome hooks for the source dialog: camera chosen, NVR chosen, or cancelled.
 */
package com.zennenor.android.rasmobile.activity.dialog;

public interface SourceListener {
    void onNvrSelected();
    void onCameraSelected();
    void onCancel();
}
