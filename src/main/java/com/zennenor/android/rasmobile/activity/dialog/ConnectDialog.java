/*
 * Entry point that wraps the context and callback in a ConnectDialogFactory and hands it to the
 * shared DialogManager for display.
 */
package com.zennenor.android.rasmobile.activity.dialog;

import android.content.Context;

public class ConnectDialog {
    private static String TAG = ConnectDialog.class.getSimpleName();

    public static void show(Context context, ConnectModeCallback callback) {
        DialogManager.getInstance().show(new ConnectDialogFactory(context, callback));
    }
}
