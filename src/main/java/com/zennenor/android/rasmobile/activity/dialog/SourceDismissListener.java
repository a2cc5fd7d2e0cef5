/*
 * When the source dialog closes for any reason, it reports onCancel, unless no listener is set or
 * SourceChoiceListener has already recorded a choice.
 */
package com.zennenor.android.rasmobile.activity.dialog;

import android.content.DialogInterface;

final class SourceDismissListener implements DialogInterface.OnDismissListener {
    private SourceDialogBuilder builder;

    SourceDismissListener(SourceDialogBuilder builder) {
        super();
        this.builder = builder;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (null != builder.listener && !builder.choiceMade) {
            builder.listener.onCancel();
        }
    }
}
