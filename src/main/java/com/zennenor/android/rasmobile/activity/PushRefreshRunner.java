/*
 * Reloads the messages of the task's activity; PushRefreshTask posts it to the UI thread.
 */
package com.zennenor.android.rasmobile.activity;

final class PushRefreshRunner implements Runnable {
	private PushRefreshTask task;

	PushRefreshRunner(PushRefreshTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		 task.activity.reloadMessages();
	}
}
