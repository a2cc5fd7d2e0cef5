/*
 * Button click handler that first dismisses the given dialog and then passes a back press to the
 * site list activity.
 */
package com.zennenor.android.rasmobile.activity;

import android.app.AlertDialog;
import android.view.View;

final class BackButtonListener implements View.OnClickListener {
    private SiteListActivity activity;
    private AlertDialog dialog;
    
    BackButtonListener(SiteListActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    
    public final void onClick(View v) {
        dialog.dismiss();
        activity.onBackPressed();
    }
}
