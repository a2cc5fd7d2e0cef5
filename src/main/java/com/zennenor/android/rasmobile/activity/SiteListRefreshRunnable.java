package com.zennenor.android.rasmobile.activity;

/** Shows the UEIP participation dialog, after the data-usage warning when that is shown. */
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
