/*
 * Dialog button handler that only dismisses its dialog; the About dialog uses it for its OK
 * button.
 */
package com.zennenor.android.rasmobile.activity;

import android.content.DialogInterface;

final class CloseDialogListener implements DialogInterface.OnClickListener {
    CloseDialogListener() { }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
