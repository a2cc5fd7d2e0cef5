/*
 * Builds the audio source dialog, listing each SourceType by its display name with no row
 * preselected. Row taps go to SourceChoiceListener and the Cancel button goes to
 * SourceCancelListener. On newer platforms, a SourceDismissListener is also attached. All three
 * share this builder's listener and choiceMade flag, so closing the dialog after a source is
 * chosen is not reported as a cancel.
 */
package com.zennenor.android.rasmobile.activity.dialog;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import com.zennenor.android.rasmobile.util.DeviceCapabilities;
import com.siemens.android.ras.R;

final class SourceDialogBuilder implements DialogFactory {
    private Context context;
    final SourceListener listener;
    /**
     * Set by SourceChoiceListener once a camera or NVR row is tapped, and read by
     * SourceDismissListener.
     */
    boolean choiceMade;

    SourceDialogBuilder(Context context, SourceListener listener) {
        super();

        this.context = context;
        this.listener = listener;
        this.choiceMade = false;
    }

    /**
     * AlertDialog.Builder.setOnDismissListener exists from API 17, and it is called here only
     * behind the version check.
     */
    @TargetApi(17)
    @Override
    public final Dialog createDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.RS_AUDIO));
        SourceType[] types = SourceType.values();
        String[] choices = new String[types.length];
        // Row positions follow enum order, which SourceType.fromInteger maps back: 0 Camera, 1
        // NVR.
        for (int i = 0; i < types.length; ++i) {
            choices[i] = types[i].translation(context);
        }
        // A checked index of -1 leaves every row unchecked.
        builder.setSingleChoiceItems(choices, -1, new SourceChoiceListener(this));
        builder.setNegativeButton(context.getString(R.string.RS_CANCEL), new SourceCancelListener(this));
        // a dismissal without a choice is reported as cancel
        if (DeviceCapabilities.isJellyBeanMr1OrLater()) {
            builder.setOnDismissListener(new SourceDismissListener(this));
        }
        return builder.create();
    }

}
