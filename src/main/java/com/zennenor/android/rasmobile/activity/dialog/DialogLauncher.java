/*
 * Shows the camera-or-NVR source dialog for a listener through the shared DialogManager, which
 * shows nothing if its current dialog is still showing.
 */
package com.zennenor.android.rasmobile.activity.dialog;

import android.content.Context;

public class DialogLauncher {
    @SuppressWarnings("unused")
    private static String TAG = DialogLauncher.class.getSimpleName();

    public static void show(Context context, SourceListener listener) {
        DialogManager dm = DialogManager.getInstance();
        dm.show(new SourceDialogBuilder(context, listener));
    }
}
