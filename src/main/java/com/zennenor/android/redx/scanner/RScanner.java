/*
 * Runs a native device scan and tracks it in three flags. startScan begins a scan only when none
 * is marked started; calling it again while started asks for cancellation instead. cancelScan
 * sends at most one nativeCancel until finishCancel clears the request. clearScanStarted must be
 * called before another scan can begin.
 */
package com.zennenor.android.redx.scanner;

import com.zennenor.android.redx.RDeviceInfo;
import com.zennenor.android.redx.RScanInfo;
import com.zennenor.android.redx.annotation.JNIimplement;

@JNIimplement
public class RScanner {
	@JNIimplement
	private long _peer = 0;

	private boolean scanStarted = false;
	private boolean cancelRequested = false;
	private boolean scanCompleted = false;

	@JNIimplement
	private RScannerListener _listener = null;

	@SuppressWarnings("unused")
	private final static String logTag = RScanner.class.getSimpleName();

	@JNIimplement
	public RScanner() {
		_peer = create();
	}

	public final boolean isScanStarted() {
		return scanStarted;
	}

	public final boolean isCancelRequested() {
		return cancelRequested;
	}

	public final boolean isScanCompleted() {
		return scanCompleted;
	}

	public final void clearScanStarted() {
		scanStarted = false;
	}

	/**
	 * Marks the scan completed only when a cancel was pending. For example, after startScan,
	 * cancelScan and then finishCancel, started is still true, completed is true and cancel is
	 * false.
	 */
	public final void finishCancel() {
		if (cancelRequested) {
			scanCompleted = true;
		}
		cancelRequested = false;
	}

	public final void authenticate(RDeviceInfo info) {
		nativeAuthenticate(info);
	}

	public final void setListener(RScannerListener listener) {
		_listener = listener;
	}

	/**
	 * The flag keeps repeated calls from sending nativeCancel again until finishCancel resets it.
	 */
	public final void cancelScan() {
		if (!cancelRequested) {
			cancelRequested = true;
			nativeCancel();
		}
	}

	/**
	 * Trace: the first call sets started, clears completed and calls nativeScan; a second call
	 * before clearScanStarted runs cancelScan; a third does nothing while that cancel is pending.
	 */
	public final void startScan(RScanInfo info) {
		if (!scanStarted) {
			scanStarted = true;
			scanCompleted = false;
			nativeScan(info);
		} else {
			if (!cancelRequested) {
				cancelScan();
			}
		}
	}

	@Override
	protected final void finalize() throws Throwable {
		try {
			releasePeer();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	/*
	 * JNI functions
	 */
	private synchronized void releasePeer() {
		if (_peer != 0) {
			destroy(_peer);
			_peer = 0;
		}
	}

	@JNIimplement
	private native long create();

	@JNIimplement
	private native void destroy(long peer);

	@JNIimplement
	private native void nativeScan(RScanInfo info);

	@JNIimplement
	private native void nativeCancel();

	@JNIimplement
	private native void nativeAuthenticate(RDeviceInfo info);
}
