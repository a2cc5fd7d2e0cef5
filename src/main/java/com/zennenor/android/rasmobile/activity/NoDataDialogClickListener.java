/*
 * Button handler of the no-recorded-data dialog. It closes the dialog, calls finishRequest(2) on
 * the search activity, then leaves the screen by a back press.
 */
package com.zennenor.android.rasmobile.activity;

import android.content.DialogInterface;

final class NoDataDialogClickListener implements DialogInterface.OnClickListener {
    private NoDataDialogTask owner;

    NoDataDialogClickListener(NoDataDialogTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.activity.finishRequest(2);
        owner.activity.onBackPressed();
    }
}
