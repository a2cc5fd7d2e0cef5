/*
 * Started by the watcher wrapper after it resets on a frame wider than 512. Off the listener
 * thread, it sends WatchActivity a broadcast with code 80160002, carrying -1000 under the
 * "DISCONNECTED_REASON" extra.
 */
package com.zennenor.android.widgetx.redx;

import android.os.Bundle;

import com.zennenor.android.rasmobile.activity.WatchActivity;

final class WatchActivityLaunchThread extends Thread
{
    //----- Override Interfaces -----//
    @Override
    public final void run()
    {
        // Launch WatchActivity
        final int DISCONNECTED_REASON = 80160002;

        final int disconnected = -1000;

        // putExtra "DISCONNECTED_REASON" disconnected error code
        Bundle extras = new Bundle();
        extras.putInt("DISCONNECTED_REASON", disconnected);

        WatchActivity.broadcastMessage(DISCONNECTED_REASON, extras);
    }
    //----- ------------------------- -----//
}
