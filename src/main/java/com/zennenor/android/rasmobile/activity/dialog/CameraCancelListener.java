package com.zennenor.android.rasmobile.activity.dialog;

import android.content.DialogInterface;
import android.os.Build;

final class CameraCancelListener implements DialogInterface.OnClickListener {
    private CameraListDialog owner;

    CameraCancelListener(CameraListDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // On API 17+ the dismiss listener reports onDismiss, so cancel reports it only on
        // older versions.
        if (this.owner.listener != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            this.owner.listener.onDismiss();
        }
        dialog.dismiss();
    }
}
