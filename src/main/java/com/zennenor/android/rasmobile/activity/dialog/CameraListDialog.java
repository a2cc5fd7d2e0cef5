/*
 * Builds a single-choice camera list dialog. Its listeners read the package-private context, items
 * and listener fields to report a pick or a close.
 */
package com.zennenor.android.rasmobile.activity.dialog;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import com.siemens.android.ras.R;

final class CameraListDialog implements DialogFactory {
    final Context context;
    final CharSequence[] items;
    /**
     * divisor holds magnifyingRate and turns position into a row index.
     */
    private int position, divisor;
    final CameraListCallback listener;

    CameraListDialog(Context context, CharSequence[] items, int position, int magnifyingRate, CameraListCallback listener) {
        this.context = context;
        this.items = items;
        this.position = position;
        this.divisor = magnifyingRate;
        this.listener = listener;
    }

    @Override
    @TargetApi(17)
    public final Dialog createDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setTitle(this.context.getString(R.string.RS_CAMERA_LIST));
        // The initial row is position / divisor in integer division, e.g. position 9 with rate 4
        // checks row 2; a rate of 0 throws ArithmeticException.
        builder.setSingleChoiceItems(this.items, this.position / this.divisor, new CameraSelectListener(this));
        builder.setNegativeButton(this.context.getString(R.string.RS_CANCEL), new CameraCancelListener(this));
        // The dismiss listener is added only on API 17+, which matches the cancel listener
        // reporting onDismiss only below 17, so one cancel yields exactly one onDismiss.
        if (com.zennenor.android.rasmobile.util.DeviceCapabilities.isJellyBeanMr1OrLater()) {
            builder.setOnDismissListener(new CameraDismissListener(this));
        }
        return builder.create();
    }
}
