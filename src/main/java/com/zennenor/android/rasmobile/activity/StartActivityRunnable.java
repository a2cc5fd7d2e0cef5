/*
 * Holds a prepared intent from the site list and starts it for result when run, using request code
 * 5, the code the watch launches use.
 */
package com.zennenor.android.rasmobile.activity;

import android.content.Intent;

final class StartActivityRunnable implements Runnable {
    private SiteListActivity activity;
    private Intent intent;

    StartActivityRunnable(SiteListActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    public final void run() {
        activity.startActivityForResult(intent, 5);
    }
}
