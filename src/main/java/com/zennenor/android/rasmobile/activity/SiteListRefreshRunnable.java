package com.zennenor.android.rasmobile.activity;

/** Forces the site list to refresh. */
final class SiteListRefreshRunnable implements Runnable {
    private SiteListActivity activity;
    
    SiteListRefreshRunnable(SiteListActivity activity) {
        this.activity = activity;
    }
    
    /**
     * Wraps showUeipDialog so it can be passed or posted as a Runnable.
     */
    public final void run() {
        activity.showUeipDialog();
    }
}
