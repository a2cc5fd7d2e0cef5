/*
 * Runs a native playback and search session over the handle in _peer. connect() opens the session,
 * and the play, speed, move and query calls steer it. Date, time and event lists and frames arrive
 * on the RSearcherListener set through setListener. Each public method forwards to one native
 * call. When the object is finalized, releasePeer() disconnects a session that is still connected
 * or connecting before it destroys the handle.
 */
package com.zennenor.android.redx.searcher;

import com.zennenor.android.redx.RDate;
import com.zennenor.android.redx.REventQueryCondition;
import com.zennenor.android.redx.RMotionCommand;
import com.zennenor.android.redx.RNetworkUsage;
import com.zennenor.android.redx.RString;
import com.zennenor.android.redx.RTime;
import com.zennenor.android.redx.annotation.JNIimplement;

@JNIimplement
public class RSearcher {
	@JNIimplement
	private RSearcherListener _listener = null;

	@JNIimplement
	private long _peer = 0;

	@SuppressWarnings("unused")
	private final static String logTag = RSearcher.class.getSimpleName();

	@JNIimplement
	public RSearcher() {
		_peer = create();
	}

	/**
	 * Only stores the listener, replacing any earlier one; nothing is sent to native code.
	 */
	public final void setListener(RSearcherListener listener) {
		_listener = listener;
	}

	/**
	 * Each string is wrapped in a fresh RString before the native call. noPlayback is always false
	 * on this path, and the int result is returned unchanged.
	 */
	public final int connect(int connectionType, String address, int port, String userId, String password, boolean useTls) {
		RString addr = new RString();
		RString id = new RString();
		RString pw = new RString();

		addr.setString(address);
		id.setString(userId);
		pw.setString(password);

		return nativeConnect(connectionType, addr, port, id, pw, useTls, false);
	}

	public final void disconnect() {
		nativeDisconnect();
	}

	public final void stop() {
		nativeStop();
	}

	public final boolean isConnecting() {
		return nativeIsConnecting();
	}

	public final boolean isConnected() {
		return nativeIsConnected();
	}

	/**
	 * Takes a native handle as a raw long and passes it through without checks.
	 */
	public final void setRenderer(long renderer) {
		nativeSetRenderer(renderer);
	}

	public final void play() {
		nativePlay();
	}

	public final void setSpeed(int speed) {
		nativeSetSpeed(speed);
	}

	/**
	 * Passes speed 0 to the native rewind, so the caller cannot choose a rewind speed here.
	 */
	public final void rewind() {
		nativeRewind(0);
	}

	/**
	 * Passes speed 0 to the native fast-forward call, the same as rewind().
	 */
	public final void fastForward() {
		nativeFastforward(0);
	}

	public final void setCameraList(boolean[] cameraList) {
		nativeSetCameraList(cameraList);
	}

	public final void moveTo(RTime time) {
		nativeMoveTo(time);
	}

	public final void moveToFirst() {
		nativeMoveToFirst();
	}

	public final void moveToLast() {
		nativeMoveToLast();
	}

	public final void moveToNext() {
		nativeMoveToNext();
	}

	public final void moveToPrevious() {
		nativeMoveToPrevious();
	}

	public final int getCameraCount() {
		return nativeCameraCount();
	}

	/**
	 * The int feature code is judged entirely by native code, and its boolean answer is returned
	 * as is.
	 */
	public final boolean isSupport(int feature) {
		return nativeIsSupport(feature);
	}

	public final int getProductModel() {
		return nativeProductModel();
	}

	public final void requestTimeList(RDate date) {
		nativeRequestTimeList(date);
	}

	public final void queryEvent(REventQueryCondition query) {
		nativeQueryEvent(query);
	}

	public final void moveToEvent(int index) {
		nativeMoveToEvent(index);
	}

	public final void moveToHour(RTime time) {
		nativeMoveToHour(time);
	}

	/**
	 * Returns the array produced by native code with no copy or check on this side.
	 */
	public final int[] getSupportEvents() {
		return nativeGetSupportEvents();
	}

	/**
	 * Passes the caller's RNetworkUsage object to native code and returns the native boolean.
	 */
	public final boolean getNetworkUsage(RNetworkUsage usage) {
		return nativeGetNetworkUsage(usage);
	}

	/**
	 * pan and tilt fill the native direction and speed positions, in that order.
	 */
	public final boolean movePtz(int cameraIndex, int pan, int tilt) {
		return nativeMovePTZ(cameraIndex, pan, tilt);
	}

	public final boolean setMotionCommand(int cameraIndex, RMotionCommand motionCommand) {
		return nativeSetMotionCommand(cameraIndex, motionCommand);
	}

	public final boolean usePtz(int cameraIndex, int ptzType, int depth) {
		return nativeUsePTZ(cameraIndex, ptzType, depth);
	}
	
	/**
	 * Returns the native answer unchanged.
	 */
	public final boolean isHdr1600() {
		return nativeIsHdr1600();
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
		// A zero handle means release already ran or create() returned zero, so nothing more is
		// done.
		if (_peer != 0) {
			// Ending an open or opening session first lets native code disconnect while the handle
			// is still valid; destroy() then frees the handle, and it is zeroed so it cannot be
			// destroyed twice.
			if (nativeIsConnected() || nativeIsConnecting()) {
				nativeDisconnect();
			}
			destroy(_peer);
			_peer = 0;
		}
	}

	@JNIimplement
	private native long create();

	@JNIimplement
	private native void destroy(long peer);

	/**
	 * noPlayback is set only by connect() in this class, which passes false.
	 */
	@JNIimplement
	private native int nativeConnect(int connectionType, RString address, int port, RString userId, RString password, boolean useTls, boolean noPlayback);

	@JNIimplement
	private native boolean nativeIsConnecting();

	@JNIimplement
	private native boolean nativeIsConnected();

	@JNIimplement
	private native void nativeSetRenderer(long renderer);

	@JNIimplement
	private native void nativeDisconnect();
	
	@JNIimplement
	private native void nativeStop();

	@JNIimplement
	private native void nativePlay();

	@JNIimplement
	private native void nativeSetSpeed(int speed);

	@JNIimplement
	private native void nativeRewind(int speed);
	
	@JNIimplement
	private native void nativeFastforward(int speed);
	
	@JNIimplement
	private native void nativeRequestDateList();

	@JNIimplement
	private native void nativeMoveTo(RTime d);

	@JNIimplement
	private native void nativeMoveToFirst();

	@JNIimplement
	private native void nativeMoveToLast();

	@JNIimplement
	private native void nativeMoveToNext();

	@JNIimplement
	private native void nativeMoveToPrevious();

	@JNIimplement
	private native void nativeMoveToHour(RTime d);

	@JNIimplement
	private native void nativeSetCameraList(boolean[] cameraList);

	@JNIimplement
	private native int nativeCameraCount();

	@JNIimplement
	private native boolean nativeIsSupport(int feature);

	@JNIimplement
	private native int nativeProductModel();

	@JNIimplement
	private native void nativeRequestTimeList(RDate date);

	@JNIimplement
	private native void nativeQueryEvent(REventQueryCondition query);

	@JNIimplement
	private native void nativeMoveToEvent(int index);

	@JNIimplement
	private native int[] nativeGetSupportEvents();

	@JNIimplement
	private native boolean nativeGetNetworkUsage(RNetworkUsage usage);

	@JNIimplement
	private native boolean nativeResetNetworkUsage();

	@JNIimplement
	private native boolean nativeGetCameraNetworkUsage(RNetworkUsage usage, int cameraIndex);

	@JNIimplement
	private native boolean nativeMovePTZ(int cameraIndex, int direction, int speed);

	@JNIimplement
	private native boolean nativeSetMotionCommand(int cameraIndex, RMotionCommand motionCommand);

	@JNIimplement
	private native boolean nativeUsePTZ(int cameraIndex, int ptzType, int depth);
	
	@JNIimplement
	private native boolean nativeIsHdr1600();
	
	@JNIimplement
	private native boolean[] nativeGetCameraList();
	
	@JNIimplement
	private native int nativeGetDropFrameRate();
	
	@JNIimplement
	private native void nativeSetDropFrameRate(int dropCount);
}
