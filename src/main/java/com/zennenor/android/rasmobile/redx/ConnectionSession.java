/*
 * Tracks the connection state of one remote session and drives its lifecycle. connect, reconnect
 * and disconnect each move the state under stateLock and then call the subclass hooks openWatcher
 * or stopWatching outside the lock. The subclass reports outcomes back through markConnected and
 * markDisconnected, which record features, camera count and disconnect details. Those calls notify
 * the ConnectionListener with the session id and new state, and only when the state actually
 * changed. setConfig and release put the session back to NONE and hand cleanup to resetSession or
 * releaseResources.
 */
package com.zennenor.android.rasmobile.redx;

import com.zennenor.android.rasmobile.store.DeviceInfo;
import com.zennenor.android.redx.RDisconnectInfo;

public abstract class ConnectionSession {
	// ============================================================
	private static final String TAG = ConnectionSession.class.getSimpleName();
	// ============================================================
	// Members -------------------------------------------------
	private final Object stateLock = new Object();
	private int sessionId = 0;
	/**
	 * Moves NONE to CONNECTING (connect), RECONNECTING (reconnect), DISCONNECTING (disconnect),
	 * CONNECTED (markConnected) and DISCONNECTED (markDisconnected); setConfig and release put it
	 * back to NONE.
	 */
	private ConnectionState state = ConnectionState.NONE;
	/**
	 * Reason passed to the last markDisconnected that changed the state; DisconnectTask retries
	 * only when it equals 16. Zeroed by setConfig and release.
	 */
	private int disconnectCode = 0;
	private RDisconnectInfo disconnectInfo = null;
	/**
	 * Holds the forced argument of markDisconnected.
	 */
	private int disconnectSubCode = 0;
	/**
	 * Reconnect budget: each accepted reconnect subtracts one and canReconnect needs it above
	 * zero, so after setConfig at most five reconnects happen; release does not restore it.
	 */
	private int retryCount = 5;
	private DeviceInfo config = null;
	/**
	 * Replaced in the constructor and in setConfig; getFeatures hands out this instance itself.
	 */
	private FeatureSet features = null;
	private ConnectionTimer timer = new ConnectionTimer();
	/**
	 * Cleared by release; every notification checks it for null first.
	 */
	private ConnectionListener listener = null;

	// ============================================================
	// Constructor ----------------------------------------------
	protected ConnectionSession(int sessionId, ConnectionListener p2pListener) {
		this.sessionId = sessionId;
		this.listener = p2pListener;
		this.features = new FeatureSet();
	}
	// ============================================================

	// ============================================================
	// State Validation -----------------------------------------
	private boolean isConnecting() {
		synchronized (this.stateLock) {
			return this.state == ConnectionState.CONNECTING;
		}	// synchronized
	}

	private boolean isReconnecting() {
		synchronized (this.stateLock) {
			return this.state == ConnectionState.RECONNECTING;
		}	// synchronized
	}
	// ============================================================

	// ============================================================
	// State Methods -------------------------------------------
	protected final void markDisconnected(int code, int forced,
			RDisconnectInfo info) {
		// Only the first call after leaving DISCONNECTED records the reason and notifies; a second
		// call while already DISCONNECTED keeps the first code, info and forced value.
		boolean changed = false;

		synchronized (this.stateLock) {
			if (this.state != ConnectionState.DISCONNECTED) {
				this.state = ConnectionState.DISCONNECTED;
				changed = true;
			}	// if
		}	// synchronized

		if (changed) {
			this.disconnectCode = code;
			this.disconnectInfo = info;
			this.disconnectSubCode = forced;
			if (this.listener != null) {
				this.listener.onConnectionChanged(this.sessionId, this.state);
			}	// if
		}	// if
	}
	// ============================================================

	// ============================================================
	// Properties ----------------------------------------------
	public final void setConfig(DeviceInfo config) {
		// RESET
		synchronized (this.stateLock) {
			// Reset for a new site: state back to NONE, disconnect details cleared, retries
			// restored to 5 and a fresh empty feature set.
			this.state = ConnectionState.NONE;
			this.disconnectCode = 0;
			this.disconnectInfo = null;
			this.disconnectSubCode = 0;
			this.retryCount = 5;	// retry default
			this.features = new FeatureSet();
		}	// synchronized

		this.config = config;
		this.timer.reset();
		// Lets the subclass clear its per-site values; WatcherSession zeroes its channel fields
		// and creates a new RStatus.
		this.resetSession();
	}
	// ============================================================

	// ============================================================
	// State Methods -------------------------------------------
	public final boolean isIdle() {
		synchronized (this.stateLock) {
			return this.state == ConnectionState.NONE;
		}	// synchronized
	}
	// ============================================================

	// ============================================================
	protected abstract boolean isRemoteSupported(int remoteSupportType);

	public final boolean isConnected() {
		synchronized (this.stateLock) {
			return this.state == ConnectionState.CONNECTED;
		}	// synchronized
	}

	public final boolean canReconnect() {
		synchronized (this.stateLock) {
			// True only while DISCONNECTED with retries left; e.g. retryCount 5 gives true, and
			// after five reconnects it is 0 and gives false.
			return (this.retryCount > 0) && (this.state == ConnectionState.DISCONNECTED);
		}	// synchronized
	}
	// ============================================================

	// ============================================================
	public final int getDisconnectCode() {
		return this.disconnectCode;
	}

	public final RDisconnectInfo getDisconnectInfo() {
		return this.disconnectInfo;
	}

	public final int getDisconnectSubCode() {
		return this.disconnectSubCode;
	}
	// ============================================================

	// ============================================================
	// Session State Methods -------------------------------------------
	public final int connect() {
		// ========================================
		// VALIDATION
		if ((this.isConnecting()) || (this.isConnected()) || (this.isReconnecting())) {
			// Already active: returns -1 with no state change and no notification.
			return -1;
		}	// if
		boolean changed = false;
		synchronized (this.stateLock) {
			// Re-checked under the lock because the three checks above each take stateLock
			// separately, so another thread may have moved the state in between; allowed start
			// states are NONE, DISCONNECTED and DISCONNECTING.
			if ((this.state != ConnectionState.CONNECTING) && (this.state != ConnectionState.CONNECTED)
					&& (this.state != ConnectionState.RECONNECTING)) {
				this.state = ConnectionState.CONNECTING;
				changed = true;
			}	// if
		}	// synchronized
		if (changed) {
			if (this.listener != null) {
				this.listener.onConnectionChanged(this.sessionId, this.state);
			}	// if

			// Result of the subclass open; WatcherSession returns the watcher's connect result,
			// negative on failure, and the state stays CONNECTING until a callback marks it.
			return this.openWatcher();
		}	// if

		return -1;
	}

	/**
	 * Same guard as connect, but one retry is spent each time it enters RECONNECTING, whether
	 * openWatcher then succeeds or not; it does not check canReconnect itself, so callers do.
	 */
	public final int reconnect() {
		// ========================================
		// VALIDATION
		if ((this.isConnecting()) || (this.isConnected()) || (this.isReconnecting())) {
			return -1;
		}	// if
		boolean changed = false;
		synchronized (this.stateLock) {
			if (this.state != ConnectionState.RECONNECTING) {
				this.state = ConnectionState.RECONNECTING;
				this.retryCount--;
				changed = true;
			}	// if
		}	// synchronized
		if (changed) {
			if (this.listener != null) {
				this.listener.onConnectionChanged(this.sessionId, this.state);
			}	// if

			return this.openWatcher();
		}	// if

		return -1;
	}

	public final void disconnect() {
		// ========================================
		// VALIDATION
		if (!(this.isConnecting() || this.isConnected())) {
			return;
		}	// if

		boolean changed = false;
		synchronized (this.stateLock) {
			if (this.state != ConnectionState.DISCONNECTING) {
				this.state = ConnectionState.DISCONNECTING;
				changed = true;
			}	// if
		}	// synchronized

		if (changed) {
			if (this.listener != null) {
				this.listener.onConnectionChanged(this.sessionId, this.state);
			}	// if

			// The state reaches DISCONNECTED later, when the subclass calls markDisconnected.
			this.stopWatching();
		}	// if
	}

	protected final void markConnected() {
		boolean changed = false;

		synchronized (this.stateLock) {
			if (this.state != ConnectionState.CONNECTED) {
				this.state = ConnectionState.CONNECTED;
				changed = true;
			}	// if
		}	// synchronized

		// Features are gathered only when a listener is set. This set is only ever added to, so it
		// accumulates across the reconnects of one site (setConfig starts it anew).
		ConnectionListener l = this.listener;
		if (changed && (l != null)) {
			RemoteFeature feature = null;
			int typeVal = 0;

			// Each feature except NONE is probed by its support type number; for example, AUDIO is
			// probed as 2.
			for (RemoteFeature consumed : RemoteFeature.values()) {
				feature = consumed;
				if (feature != RemoteFeature.NONE) {
					typeVal = feature.toRemoteSupportType();
					if (this.isRemoteSupported(typeVal)) {
						this.features.add(feature);
					}	// if
				}	// if
			}	// for

			int detected = this.getRemoteVersion();
			// The config's camera count is written only when it differs from the detected one.
			if ((this.config != null) && (this.config.getCameraCount() != detected)) {
				this.config.setCameraCount(detected);
			}	// if

			int sessionId  = this.sessionId;
			// onCameraChanged fires before onConnectionChanged, so the listener has the camera
			// count before it sees CONNECTED.
			l.onCameraChanged(this.getRemoteVersion());
			l.onConnectionChanged(sessionId, this.state);
		}	// if
	}
	// ============================================================

	// ============================================================
	protected abstract void resetSession();
	protected abstract void releaseResources();
	protected abstract int openWatcher();
	protected abstract void stopWatching();
	// ============================================================

	// ============================================================
	protected abstract int getRemoteVersion();
	// ============================================================

	// ============================================================
	public final void release() {
		// The listener is dropped first, so no state change during teardown is reported.
		this.listener = null;
		// RESET, RELEASE RESOURCES
		synchronized (this.stateLock) {
			// Unlike setConfig, this leaves retryCount, disconnectSubCode, features and config as
			// they are.
			this.state = ConnectionState.NONE;
			this.disconnectCode = 0;
			this.disconnectInfo = null;
		}	// synchronized

		this.timer.reset();
		// WatcherSession releases and nulls its watcher here, after which its commands return
		// false and openWatcher returns -1.
		this.releaseResources();
	}
	// ============================================================

	// ============================================================
	// Properties ----------------------------------------------
	public final int getSessionId() {
		return this.sessionId;
	}

	public final DeviceInfo getConfig() {
		return this.config;
	}

	public final ConnectionTimer getTimer() {
		return this.timer;
	}

	/**
	 * Returns the live set that markConnected adds to, not a copy.
	 */
	public final FeatureSet getFeatures() {
		return this.features;
	}
	// ============================================================
}
