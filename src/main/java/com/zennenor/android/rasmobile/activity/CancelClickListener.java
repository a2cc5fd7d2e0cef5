/*
 * Dialog button handler for the Cancel button; its only effect is to dismiss the dialog.
 */
package com.zennenor.android.rasmobile.activity;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    CancelClickListener() { }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
