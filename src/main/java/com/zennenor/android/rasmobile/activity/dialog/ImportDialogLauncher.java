/*
 * Shows the import-mode dialog for a callback through DialogManager, which does nothing if its
 * current dialog is still showing.
 */
package com.zennenor.android.rasmobile.activity.dialog;

import android.content.Context;

public class ImportDialogLauncher {
    @SuppressWarnings("unused")
    private static String TAG = ImportDialogLauncher.class.getSimpleName();

    public static void show(Context context, ImportCallback callback) {
        DialogManager dm = DialogManager.getInstance();
        dm.show(new ImportDialogBuilder(context, callback));
    }
}
