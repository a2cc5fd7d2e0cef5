/*
 * Shows a short toast on the watch activity saying the connection was closed, wrapped as a
 * Runnable so it can be run later.
 */
package com.zennenor.android.rasmobile.activity;

import android.widget.Toast;

import com.siemens.android.ras.R;

final class ConnectionClosedRunnable implements Runnable {
    private WatchActivity activity;
    
    ConnectionClosedRunnable(WatchActivity activity) {
        this.activity = activity;
    }
    
    public final void run() {
        Toast.makeText(activity, activity.getString(R.string.RS_WATCH_CONNECTION_CLOSED), Toast.LENGTH_SHORT).show();
    }
}
