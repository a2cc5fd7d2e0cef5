/*
 * Negative-button handler for the address dialog that closes it without calling
 * InputResultCallback.
 */
package com.zennenor.android.rasmobile.activity.dialog;

import android.content.DialogInterface;

final class InputCancelListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
