/*
 * Exit action for the watch screen: it opens the site list if that is not already running, aborts
 * request 1 and finishes the activity.
 */
package com.zennenor.android.rasmobile.activity;

import android.content.Intent;

import com.zennenor.android.rasmobile.activity.widget.ActionCallback;

final class WatchExitCallback implements ActionCallback
{
    private WatchActivity watchActivity;

    WatchExitCallback(WatchActivity watchActivity)
    {
        this.watchActivity = watchActivity;
    }

    @Override
    public final void onAction()
    {
        // The check avoids starting a second site list screen when one is already running.
        if ( !SiteListActivity.isRunning() )
        {
            watchActivity.startActivity(new Intent(watchActivity, SiteListActivity.class));
        }
        this.watchActivity.abortRequest(1);
        this.watchActivity.finish();
    }
}
