/*
 * Deferred launch of WatchActivity for one site. It packs the site key, the starting camera index,
 * a fixed initial layout of 1 and the back destination into extras. It then starts the activity
 * for result with request code 5, the code SiteListActionListener also uses for the watch screen.
 */
package com.zennenor.android.rasmobile.activity;

import android.content.Intent;
import android.os.Bundle;

final class WatchLaunchRunnable implements Runnable {
    private SiteListActivity activity;
    private String siteKey;
    private int cameraIndex;
    private int backwardDestination;

    WatchLaunchRunnable(SiteListActivity activity, String siteKey, int cameraIndex, int backwardDestination) {
        this.activity = activity;
        this.siteKey = siteKey;
        this.cameraIndex = cameraIndex;
        this.backwardDestination = backwardDestination;
    }

    public final void run() {
        Bundle args = new Bundle();
        args.putString("SITE_INFO_SITEKEY", siteKey);
        args.putInt("INITIAL_CAMERA", cameraIndex);
        args.putInt("INITIAL_LAYOUT", 1);
        args.putInt("BACKWARD_ACTIVITY_DESTINATION", backwardDestination);
        
        Intent i = new Intent(SiteListActivity.instance, WatchActivity.class);
        i.putExtras(args);
        activity.startActivityForResult(i, 5);
    }
}
