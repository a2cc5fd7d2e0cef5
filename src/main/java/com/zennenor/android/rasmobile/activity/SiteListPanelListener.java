/*
 * Both panel buttons do the same thing: they run the activity's pendingAction once and clear it. A
 * second tap does nothing until a new action is set.
 */
package com.zennenor.android.rasmobile.activity;

import com.zennenor.android.rasmobile.activity.common.ActionListener;

final class SiteListPanelListener implements ActionListener {
    private SiteListActivity activity;
    
    SiteListPanelListener(SiteListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onPrimary() {
        if (activity.pendingAction != null) {
            activity.pendingAction.run();
            activity.pendingAction = null;
        }
    }
    
    @Override
    public final void onSecondary() {
        if (activity.pendingAction != null) {
            activity.pendingAction.run();
            activity.pendingAction = null;
        }
    }
}
