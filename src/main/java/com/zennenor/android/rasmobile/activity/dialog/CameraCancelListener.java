package com.zennenor.android.rasmobile.activity.dialog;

import android.content.DialogInterface;

final class CameraCancelListener implements DialogInterface.OnClickListener {
    private CameraListDialog owner;

    CameraCancelListener(CameraListDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // On API 17+ the dismiss listener reports onDismiss as well, so cancel can deliver it
        // twice.
        if (this.owner.listener != null) {
            this.owner.listener.onDismiss();
        }
        dialog.dismiss();
    }
}
