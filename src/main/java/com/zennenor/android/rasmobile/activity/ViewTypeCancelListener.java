/*
 * Cancel-button handler for the device/layout choice dialog; it only dismisses the dialog.
 */
package com.zennenor.android.rasmobile.activity;

import android.content.DialogInterface;

final class ViewTypeCancelListener implements DialogInterface.OnClickListener {
    ViewTypeCancelListener() { }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
