/*
 * Handles a session's disconnect on behalf of an EventThread, reaching the session manager through
 * owner.owner. A full disconnect reads the session's disconnect code and info under sessionLock,
 * then clears and stops the retry scheduler. It reports the code and info through onDisconnect and
 * releases all sessions once allSessionsReady holds. Otherwise the session is queued for retry,
 * but only when its disconnect code is 16 and canReconnect still allows it.
 */
package com.zennenor.android.rasmobile.redx;

import com.zennenor.android.redx.RDisconnectInfo;

final class DisconnectTask implements Runnable {
	// ============================================================
	// Members --------------------------------------------------
	private EventThread owner = null;
	private boolean fullDisconnect = false;
	private int sessionId = 0;

	// ============================================================
	// Constructor ----------------------------------------------
	DisconnectTask(EventThread owner, boolean fullDisconnect, int sessionId) {
		this.owner = owner;
		this.fullDisconnect = fullDisconnect;
		this.sessionId = sessionId;
	}
	// ============================================================

	// ============================================================
	// Runnable Methods -----------------------------------------
	@Override
	public final void run() {
		if (this.fullDisconnect) {
			int disconnectCode = 0;
			RDisconnectInfo info = null;
			synchronized (this.owner.owner.sessionLock) {
				ConnectionSession consumed = this.owner.owner.getSession(this.sessionId);
				if (consumed != null) {
					disconnectCode = consumed.getDisconnectCode();
					consumed.getDisconnectSubCode();
					info = consumed.getDisconnectInfo();
				}	// if
			}	// synchronized

			// CLEAN UP
			this.owner.owner.eventHandler.clearPending();
			this.owner.owner.eventHandler.stop();
			this.owner.owner.onDisconnect(disconnectCode, info);

			if (this.owner.owner.allSessionsReady()) {
				this.owner.owner.releaseSessions();
			}	// if
		}	// if
		else {
			boolean reconnect = false;
			synchronized (this.owner.owner.sessionLock) {
				ConnectionSession consumed = this.owner.owner.getSession(this.sessionId);
				if ((consumed != null)
						&& (consumed.getDisconnectCode() == 16)
						&& consumed.canReconnect()) {
					reconnect = true;
				}	// if
			}	// synchronized

			// The id is added before start. start does nothing when a worker already exists, so an
			// already running loop picks the id up on its next pass.
			if (reconnect) {
				this.owner.owner.eventHandler.addPending(this.sessionId);
				// The scheduler stopped once every session had connected.
				this.owner.owner.eventHandler.start();
			}	// if
		}	// else
	}
	// ============================================================
}
