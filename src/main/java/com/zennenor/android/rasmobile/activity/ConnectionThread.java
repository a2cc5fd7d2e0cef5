/*
 * Runs one connection attempt for a NetworkBaseActivity on a background thread. It waits for
 * MainApp to be ready, calls handleConnect for the site and connect type, and then polls until
 * another thread moves state away from connecting through setState. Unless the state is
 * interrupted, it posts the connect type, state and site name to the activity's connectionHandler.
 * It then, under the progressThreads lock, removes its entry and either starts the next queued
 * thread or reports cancellation or failure to the activity.
 */
package com.zennenor.android.rasmobile.activity;

import android.os.Bundle;
import android.os.Message;

import com.zennenor.android.rasmobile.MainApp;
import com.zennenor.android.rasmobile.store.ListItem;
import com.zennenor.android.rasmobile.store.Settings2;
import com.zennenor.android.redx.core.RCore;
import com.zennenor.android.redx.util.NetworkPinger;

final class ConnectionThread extends Thread {
	private NetworkBaseActivity activity = null;
	private int connectType = 0;
	private ListItem site = null;
	/**
	 * Volatile because setState writes it from other threads while run polls it.
	 */
	private volatile int state = STATE_NOT_STARTED;
	
	private final static int STATE_NOT_STARTED = 0;
	private final static int STATE_CONNECTING = 1;
	public final static int STATE_INTERRUPTED = 2;
	public final static int STATE_FAILED = 3;
	public final static int STATE_FINISHED = 4;

	public static void prepare() {
	}

	ConnectionThread(NetworkBaseActivity activity) {
		this.activity = activity;
	}

	public final void setConnectType(int connectType) {
		this.connectType = connectType;
	}

	public final void setSite(ListItem site) {
		this.site = site;
	}
	
	public final void setState(int state) {
		this.state = state;
	}

	@Override
	public final void run() {
        state = STATE_CONNECTING;
        // wait until the application is ready
		while (!MainApp.isReady()) {
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
				
	    // A further fixed one-second delay; an interrupt only cuts it short.
	    try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
		}
	    
		// The attempt is skipped when another thread changed the state during the waits, for
		// example to STATE_INTERRUPTED.
		if (STATE_CONNECTING == state) {
			if (site != null) {
				if (NetworkPinger.isInternetReachable()) {
	    	        // The server address and port are set only when the internet is reachable; the
	    	        // connect call runs either way.
	    	        RCore.getInstance().setDvrnsServer(Settings2.getInstance().getDvrnsAddress(), Settings2.getInstance().getDvrnsPort());
				}
				
				// A false result marks failure. A true result leaves the state at connecting, so
				// the loop below waits for another caller to set the outcome.
				if (!activity.handleConnect(site, connectType)) 
					state = STATE_FAILED;
			} else {
				// Without a site, disconnect info is recorded with code 0 and the attempt fails.
				activity.setDisconnectInfo(connectType, 0, null);
				state = STATE_FAILED;
			}
		}

		// Keeps the thread alive, checking every 100 ms, until some other state is set through
		// setState.
		while(STATE_CONNECTING == state) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) { }
		}

		// Interrupted attempts post no message; every other final state is posted to the handler.
		if (STATE_INTERRUPTED != state) {
			Message msg = activity.connectionHandler.obtainMessage();
			Bundle bundle = new Bundle();
			bundle.putInt("CONNECT_TYPE", connectType);
			bundle.putInt("THREAD_STATE", state);
			// The site name is null when no site was set.
			bundle.putString("SITE_NAME_ID", site != null ? site.getName() : null);
			msg.setData(bundle);
			activity.connectionHandler.sendMessage(msg);
		}

		synchronized (activity.progressThreads) {
			if (activity.progressThreads.size() > 0) {
			    activity.progressThreads.remove(connectType);
    			// If entries remain after this one is removed, the entry at connectType is started
    			// next. Otherwise the activity gets onConnectCancelled for an interrupted attempt,
    			// or onConnectFailed for any other state.
    			if (activity.progressThreads.size() > 0)
    			    activity.progressThreads.get(connectType).start();
    			else {	
        			    if (STATE_INTERRUPTED == state)
        				activity.onConnectCancelled(connectType);
        			    else {
        				activity.getStatusCode(connectType);
        				activity.onConnectFailed(connectType);
        			    }
    			}
			}
		}
		// Set last, after the message and the queue have been handled.
		state = STATE_FINISHED;
	}
}
