/*
 * Passes a tapped row's zero-based index to the preset builder's callback. The callback runs
 * before the dialog is dismissed.
 */
package com.zennenor.android.rasmobile.activity.dialog;

import android.content.DialogInterface;

final class PresetClickListener implements DialogInterface.OnClickListener {

    private PresetDialogBuilder builder;

    PresetClickListener(PresetDialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        builder.callback.onPresetSelected(which);
        dialog.dismiss();
    }
}
