/*
 * Maps a tapped row index to a SourceType, calls the listener's camera or NVR hook, marks the
 * builder's choice as made, and dismisses the dialog. Because choiceMade is set before dismissal,
 * the dismiss listener does not also report a cancel. An index with no SourceType only dismisses.
 */
package com.zennenor.android.rasmobile.activity.dialog;

import android.content.DialogInterface;

final class SourceChoiceListener implements DialogInterface.OnClickListener {
    private SourceDialogBuilder builder;

    SourceChoiceListener(SourceDialogBuilder builder) {
        super();
        this.builder = builder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SourceType type = SourceType.fromInteger(which);
        if (type == SourceType.Camera) {
            builder.listener.onCameraSelected();
            builder.choiceMade = true;
        } else if (type == SourceType.NVR) {
            builder.listener.onNvrSelected();
            builder.choiceMade = true;
        }
        dialog.dismiss();
    }
}
