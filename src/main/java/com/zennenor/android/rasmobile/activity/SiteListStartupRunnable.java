/*
 * Startup step for the site list. After the data-usage check it either guides the user to the
 * options menu or reports to the startup callback that sites are available.
 */
package com.zennenor.android.rasmobile.activity;

import android.widget.Toast;

import com.zennenor.android.rasmobile.ValueHolder;
import com.zennenor.android.rasmobile.store.SiteListManager;
import com.siemens.android.ras.R;

final class SiteListStartupRunnable implements Runnable {
    private SiteListActivity activity;
    
    SiteListStartupRunnable(SiteListActivity activity) {
        this.activity = activity;
    }
    
    /**
     * The first-run dialogs (data-usage warning, then usage statistics) come first.
     */
    public final void run() {
        activity.checkDataUsageWarning();
        
        boolean onboard = false;
        // There are three cases. With no sites, the user gets the hint toast and the menu. With
        // sites and isNewAndroidOem true, only onSitesAvailable is called. With sites otherwise,
        // the menu opens without a toast.
        if (SiteListManager.getInstance().size() == 0) {
            Toast.makeText(activity, activity.getString(R.string.RS_PRESS_MENU_KEY_TO_ADD_A_SITE), Toast.LENGTH_LONG).show();
            onboard = true;
        } else if (ValueHolder.isNewAndroidOem()) {
            // startupCallback may be null, and each use checks it.
            if (activity.startupCallback != null) {
                activity.startupCallback.onSitesAvailable();
            }
        } else {
            onboard = true;
        }
        
        if (onboard) {
            if (activity.startupCallback != null) {
                activity.startupCallback.onShowSiteMenu();
            }
            
            activity.openOptionsMenu();
        }
    }
}
