/*
 * Button listener that only closes its dialog. It serves as the Cancel action of the long-press
 * menu.
 */
package com.zennenor.android.rasmobile.activity;

import android.content.DialogInterface;

final class DismissClickListener implements android.content.DialogInterface.OnClickListener {
    DismissClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
