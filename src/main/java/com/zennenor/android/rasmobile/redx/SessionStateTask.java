/*
 * Applies a session's connect or disconnect outcome to the session manager, on behalf of an
 * EventThread. It first merges the session's features into the manager's lastAlert under
 * sessionLock. On connect, it reports getSlotTotal and the merged set through onAlert, then starts
 * the retry scheduler when the manager holds more than one session. On disconnect, it removes the
 * session from the pending set and stops the scheduler when targetIndex equals the session count.
 */
package com.zennenor.android.rasmobile.redx;

final class SessionStateTask implements Runnable {
	// ============================================================
	// Members --------------------------------------------------
	private EventThread owner = null;
	private int sessionId = 0;
	private boolean connect = false;
	private int targetIndex = 0;

	// ============================================================
	// Constructor ----------------------------------------------
	SessionStateTask(EventThread owner, int sessionId,
					 boolean connect, int targetIndex) {
		this.owner = owner;
		this.sessionId = sessionId;
		this.connect = connect;
		this.targetIndex = targetIndex;
	}
	// ============================================================

	// ============================================================
	// Runnable Methods -----------------------------------------
	@Override
	public final void run() {
		synchronized (this.owner.owner.sessionLock) {
			ConnectionSession consumed = this.owner.owner.getSession(this.sessionId);
			if (consumed != null) {
				// lastAlert only grows here, so features from every connected session accumulate
				// in it.
				this.owner.owner.lastAlert.addAll(consumed.getFeatures());
			}	// if
		}	// synchronized

		if (this.connect) {
			this.owner.owner.onAlert(this.owner.owner.getSlotTotal(), this.owner.owner.lastAlert);

			if (this.owner.owner.getSessionCount() > 1) {
				this.owner.owner.eventHandler.start();
			}	// if
		}	// if
		else {
			this.owner.owner.eventHandler.removePending(this.sessionId);
			// Example: with three sessions, only the task built with targetIndex 3 stops the
			// scheduler.
			if (this.targetIndex == this.owner.owner.getSessionCount()) {
				this.owner.owner.eventHandler.stop();
			}	// if
		}	// else
	}
	// ============================================================
}
