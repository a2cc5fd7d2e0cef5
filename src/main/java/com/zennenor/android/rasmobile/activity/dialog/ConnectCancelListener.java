/*
 * Cancel-button handler for the connect dialog that only closes it and never calls the
 * ConnectModeCallback.
 */
package com.zennenor.android.rasmobile.activity.dialog;

import android.content.DialogInterface;

final class ConnectCancelListener implements DialogInterface.OnClickListener {
    ConnectCancelListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
