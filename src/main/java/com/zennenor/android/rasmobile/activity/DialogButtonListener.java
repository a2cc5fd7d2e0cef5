/*
 * Button handler that dismisses its dialog and then runs an optional action, so the action runs
 * after the dialog is gone. A null action is skipped.
 */
package com.zennenor.android.rasmobile.activity;

import android.app.AlertDialog;
import android.view.View;

final class DialogButtonListener implements View.OnClickListener {
    private AlertDialog dialog;
    private Runnable action;
    
    DialogButtonListener(AlertDialog dialog, Runnable action) {
        this.dialog = dialog;
        this.action = action;
    }
    
    public final void onClick(View v) {
        dialog.dismiss();
        
        if (action != null) {
            action.run();
        }
    }
}
