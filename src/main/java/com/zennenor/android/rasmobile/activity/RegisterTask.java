/*
 * Scans the pending site in the background and, when given a callback, waits for the scan and any
 * registration to finish before running that callback on the UI thread.
 */
package com.zennenor.android.rasmobile.activity;

import android.os.AsyncTask;

import com.zennenor.android.rasmobile.redx.RScannerWrapper;
import com.zennenor.android.redx.core.RCore;
import com.zennenor.android.redx.util.NetworkPinger;

final class RegisterTask extends AsyncTask<Void, Void, Void> {

	private String server;
	private int port;
	private Runnable callback;
	
	RegisterTask(String server, int port, Runnable callback) {
		this.server = server;
		this.port = port;
		this.callback = callback;
	}
	
	@Override
	protected final Void doInBackground(Void... params) {
		try {
			// The DVRNS server is set only for scan type 1, and only when the internet is
			// reachable.
			if (SiteInfoActivity.pendingSite.scanInfo.getScanType() == 1) {
				if (NetworkPinger.isInternetReachable() == true) {
					RCore.getInstance().setDvrnsServer(server, port);
				}
			}
			
			RScannerWrapper.getInstance().startScan(
					SiteInfoActivity.pendingSite.scanInfo
			);
			
			if (callback != null) {
				// Polls every 100 ms while scanning or registering. Without a callback the task
				// ends right after starting the scan. Any exception ends the wait, and
				// onPostExecute still runs the callback.
				while (RScannerWrapper.getInstance().isScanning() == true
						|| RegistrationState.getState() == RegistrationState.REGISTERING) {
					Thread.sleep(100);
				}
			}
		} catch (Exception ex) {
			;
		}
		
		return null;
	}
	
	@Override
	protected final void onPostExecute(Void result) {
		if (callback != null) {
			callback.run();
		}
		
		super.onPostExecute(result);
	}

}
