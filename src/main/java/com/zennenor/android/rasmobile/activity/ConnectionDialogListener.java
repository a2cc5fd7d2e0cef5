/*
 * Button handler for a connection dialog. It dismisses the dialog, updates a flag in the Settings2
 * singleton and saves the settings through the activity, then runs an optional callback.
 */
package com.zennenor.android.rasmobile.activity;

import android.app.AlertDialog;
import android.view.View;

import com.zennenor.android.rasmobile.store.Settings2;

final class ConnectionDialogListener implements View.OnClickListener {
    private SiteListActivity activity;
    private AlertDialog dialog;
    /**
     * This field is set to false in the constructor and not written again here, so onClick clears
     * the disclaimer-accepted flag.
     */
    private boolean disconnect;
    private Runnable callback;
    
    ConnectionDialogListener(SiteListActivity activity, AlertDialog dialog, boolean disconnect, Runnable callback) {
        this.activity = activity;
        this.dialog = dialog;
        // the passed flag is not used
        this.disconnect = false;
        this.callback = callback;
    }
    
    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        
        if (disconnect) {
            Settings2.getInstance().dismissNetworkWarning();
            Settings2.getInstance().saveSettings(activity);
        } else {
            Settings2.getInstance().setDisclaimerAccepted(false);
            Settings2.getInstance().saveSettings(activity);
        }
        
        // The callback runs after the settings are saved, so it sees the stored values. Null means
        // there is no follow-up.
        if (callback != null) {
            callback.run();
        }
    }
}
