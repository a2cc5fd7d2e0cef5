/*
 * Turns a tap on a connect-mode row into a ConnectMode for the callback, after a short toast of
 * the row text.
 */
package com.zennenor.android.rasmobile.activity.dialog;

import android.content.DialogInterface;
import android.widget.Toast;

final class ConnectItemListener implements DialogInterface.OnClickListener {
    private ConnectDialogFactory owner;
    private CharSequence[] items;

    ConnectItemListener(ConnectDialogFactory owner, CharSequence[] items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Toast.makeText(this.owner.context, this.items[which], 0).show();

        // Row indexes 0, 1 and 2 map to WATCH, SEARCH and CALL. The callback is called without a
        // null check, so a ConnectDialogFactory must be given a non-null one.
        this.owner.callback.onModeSelected(ConnectMode.fromInteger(which));
        dialog.dismiss();
    }
}
