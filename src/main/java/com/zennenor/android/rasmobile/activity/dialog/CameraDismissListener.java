/*
 * Forwards the dialog's dismiss event to the CameraListDialog callback and skips a null callback;
 * CameraListDialog registers it only on API 17 and later, where the cancel button does not report
 * onDismiss itself.
 */
package com.zennenor.android.rasmobile.activity.dialog;

import android.content.DialogInterface;

final class CameraDismissListener implements DialogInterface.OnDismissListener {
    private CameraListDialog owner;

    CameraDismissListener(CameraListDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (this.owner.listener != null) {
            this.owner.listener.onDismiss();
        }
    }
}
