/*
 * Owns the background retry thread and the set of session ids waiting to reconnect. pendingIds is
 * shared with RetryLoop, and every access locks on the set itself. running is the flag the loop
 * polls. start creates a worker thread only when no worker exists and running was false. stop
 * clears running and drops the thread reference, and the loop then exits after its current pass
 * and sleep.
 */
package com.zennenor.android.rasmobile.redx;

import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicBoolean;

class RetryScheduler {
	// ============================================================
	// Members --------------------------------------------------
	final BaseSessionManager owner;
	private String tag;
	Set<Integer> pendingIds;
    AtomicBoolean running;
	// ============================================================
	private Thread worker = null;
	private Runnable loop = null;

	// ============================================================
	// Constructor ----------------------------------------------
	private RetryScheduler(BaseSessionManager owner) {
		this.owner = owner;
		this.tag = RetryScheduler.class.getSimpleName();

		this.pendingIds = new TreeSet<Integer>();
		this.running = new AtomicBoolean(false);
		this.worker = null;
		this.loop = new RetryLoop(this);
	}

	/**
	 * The byte argument is not read; this constructor only forwards to the private one.
	 */
	RetryScheduler(BaseSessionManager owner, byte dummy) {
		this(owner);
	}
	// ============================================================

	// ============================================================
	public final void clearPending() {
		synchronized (this.pendingIds) {
			this.pendingIds.clear();
		}	// synchronized
	}

	public final void addPending(int sessionId) {
		synchronized (this.pendingIds) {
			this.pendingIds.add(sessionId);
		}	// synchronized
	}

	public final void removePending(int sessionId) {
		synchronized (this.pendingIds) {
			this.pendingIds.remove(sessionId);
		}	// synchronized
	}

	public final boolean isRunning() {
		return this.running.get();
	}

	public final synchronized void start() {
		// Both conditions must hold, so repeated start calls while a worker exists create no
		// second thread.
		if ((this.worker == null) && !this.running.getAndSet(true)) {
			this.worker = new Thread(this.loop);
			this.worker.start();
		}	// if
	}

	public final void stop() {
		// Clearing worker lets a later start create a fresh thread.
		if (this.running.getAndSet(false) || (this.worker != null)) {
			this.worker = null;
		}	// if
	}
	// ============================================================
}
