/*
 * Click handler that only dismisses its dialog, used for Cancel buttons such as the one in the
 * preset dialog.
 */
package com.zennenor.android.rasmobile.activity.dialog;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {

    CancelClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
