/*
 * Holds the outcome of one connection: an error code, a disconnect info object, and stopped and
 * finished flags, all written through synchronized methods.
 */
package com.zennenor.android.rasmobile.activity;

import com.zennenor.android.redx.RDisconnectInfo;

final class DisconnectStatus {
	private int errorCode = 0;
	/**
	 * Once set, the stopped and finished flags stay true until reset is called.
	 */
	private boolean stopped = false;
	private boolean finished = false;
	private RDisconnectInfo disconnectInfo = null;

	public final synchronized void reset() {
		// reset clears the code and both flags but keeps disconnectInfo, which only
		// setDisconnectInfo replaces.
		errorCode = 0;
		stopped = false;
		finished = false;
	}

	public final synchronized void setDisconnectInfo(int errorCode, RDisconnectInfo disconnectInfo) {
		this.errorCode = errorCode;
		this.disconnectInfo = disconnectInfo;
	}

	public final synchronized void markStopped(boolean stopped) {
		this.stopped = true;
	}
	
	public final int getErrorCode() {
		return errorCode;
	}

	public final synchronized void markFinished(boolean finished) {
		this.finished = true;
	}

	public final RDisconnectInfo getDisconnectInfo() {
		return disconnectInfo;
	}

	public final boolean isStopped() {
		return stopped;
	}
	
	public final boolean isFinished() {
		return finished;
	}
}
