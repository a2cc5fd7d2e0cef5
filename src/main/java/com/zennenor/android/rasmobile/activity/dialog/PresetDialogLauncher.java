/*
 * Shows the preset selection dialog for the given names, allocating a same-length array that the
 * builder fills with numbered labels; nothing appears if DialogManager's current dialog is still
 * showing.
 */
package com.zennenor.android.rasmobile.activity.dialog;

import android.content.Context;

public class PresetDialogLauncher {
    @SuppressWarnings("unused")
    private static String TAG = PresetDialogLauncher.class.getSimpleName();

    public static void show(Context context, String[] presetNames, PresetCallback callback) {
        String[] items = new String[presetNames.length];
        DialogManager dm = DialogManager.getInstance();
        dm.show(new PresetDialogBuilder(context, presetNames, items, callback));
    }
}
