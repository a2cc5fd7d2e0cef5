/*
 * Confirm-button handler that reads every field of the ConnectionFormView and reports the id and
 * password to the InputResultCallback, if one was given.
 */
package com.zennenor.android.rasmobile.activity.dialog;

import android.content.DialogInterface;

final class InputConfirmListener implements DialogInterface.OnClickListener {
    private ConnectionFormView form;
    private InputResultCallback callback;

    InputConfirmListener(ConnectionFormView form, InputResultCallback callback) {
        this.form = form;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String address = this.form.getAddress();
        // getPort parses the port text, so a blank or non-numeric port throws here before the
        // callback runs.
        int port = this.form.getPort();
        boolean isUnity = this.form.isUnityPort();
        boolean isDvrns = this.form.isDvrns();
        String id = this.form.getUserId();
        String password = this.form.getPassword();

        if (this.callback != null) {
            this.callback.onResult(id, password);
        }
    }
}
