/*
 * Cancel-button handler for the source dialog. On versions below JELLY_BEAN_MR1 it reports
 * onCancel itself if a listener is set, since the builder attaches its dismiss listener only on
 * later versions. It then dismisses the dialog in every case.
 */
package com.zennenor.android.rasmobile.activity.dialog;

import android.content.DialogInterface;
import android.os.Build;

final class SourceCancelListener implements DialogInterface.OnClickListener {
    private SourceDialogBuilder builder;

    SourceCancelListener(SourceDialogBuilder builder) {
        super();
        this.builder = builder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 && null != builder.listener) {
            builder.listener.onCancel();
        }
        dialog.dismiss();
    }
}
