/*
 * Worker body of RetryScheduler. While the running flag is set, it copies the pending session ids.
 * For each id it looks up the session under the manager's sessionLock and calls reconnect if
 * canReconnect allows. It then sleeps one second, and an interrupt ends the loop.
 */
package com.zennenor.android.rasmobile.redx;

import java.util.Set;
import java.util.TreeSet;

final class RetryLoop implements Runnable {
	// ============================================================
	// Members --------------------------------------------------
	private RetryScheduler scheduler = null;

	// ============================================================
	// Constructor ----------------------------------------------
	RetryLoop(RetryScheduler scheduler) {
		this.scheduler = scheduler;
	}
	// ============================================================

	// ============================================================
	@Override
	public final void run() {
		while (this.scheduler.running.get()) {
			// Working on a copy lets addPending and removePending change the shared set while
			// reconnects run.
			Set<Integer> ids = new TreeSet<Integer>();
			synchronized (this.scheduler.pendingIds) {
				ids.addAll(this.scheduler.pendingIds);
			}	// synchronized

			ConnectionSession session = null;
			// Ids stay pending after a reconnect attempt; only removePending or clearPending take
			// them out, so each pass retries until retries run out.
			for (int sessionId : ids) {
				synchronized (this.scheduler.owner.sessionLock) {
					session = this.scheduler.owner.getSession(sessionId);
					if (session != null) {
						if (session.canReconnect()) {
							session.reconnect();
						}	// if
					}	// if
				} 	// synchronized (this.scheduler.owner.sessionLock)
			}	// for

			try {
				Thread.sleep(1000);
				Thread.yield();
			} 	// try
			catch (InterruptedException e) {
				e.printStackTrace();
				break;
			} 	// catch
		}	// while
	}
	// ============================================================
}
