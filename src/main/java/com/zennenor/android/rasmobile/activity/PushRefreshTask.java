/*
 * Timer task that marks pushes expired on the timer thread, then posts PushRefreshRunner so that
 * reloadMessages runs on the UI thread.
 */
package com.zennenor.android.rasmobile.activity;

import java.util.TimerTask;

final class PushRefreshTask extends TimerTask {
	final PushMessageActivity activity;

	PushRefreshTask(PushMessageActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.setPushExpired();
		activity.runOnUiThread(new PushRefreshRunner(this));
	}
}
