/*
 * Receives the index of the chosen camera row, or notice that the camera list has closed.
 */
package com.zennenor.android.rasmobile.activity.dialog;

public interface CameraListCallback {
    void onSelect(int i);

    void onDismiss();
}
