/*
 * Negative-button handler for the import dialog that only dismisses it, without calling back.
 */
package com.zennenor.android.rasmobile.activity.dialog;

import android.content.DialogInterface;

final class ImportCancelListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
