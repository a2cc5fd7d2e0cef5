/*
 * Handles a tap on a camera row: it shows the row text in a short toast (duration 0 is
 * Toast.LENGTH_SHORT), passes the row index to the callback if one is set, then closes the dialog.
 */
package com.zennenor.android.rasmobile.activity.dialog;

import android.content.DialogInterface;
import android.widget.Toast;

final class CameraSelectListener implements DialogInterface.OnClickListener {
    private CameraListDialog owner;

    CameraSelectListener(CameraListDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Toast.makeText(this.owner.context, this.owner.items[which], 0).show();
        if (this.owner.listener != null) {
            this.owner.listener.onSelect(which);
        }
        // On API 17+ this dismiss also fires CameraDismissListener, so onDismiss follows onSelect.
        dialog.dismiss();
    }
}
