/*
 * Wraps a native admin object whose handle is kept in _peer. The constructor obtains the handle
 * from create(), and finalize() gives it back through releasePeer(), which calls destroy() at most
 * once and then zeroes the handle.
 */
package com.zennenor.android.redx.admin;

import com.zennenor.android.redx.annotation.JNIimplement;

import java.nio.ByteBuffer;

@JNIimplement
public class RAdmin {
	@JNIimplement
	private long _peer = 0;

	@JNIimplement
	private RAdminListener _listener = null;
	
	@SuppressWarnings("unused")
	private final static String logTag = RAdmin.class.getSimpleName();

	@JNIimplement
	public RAdmin() {
		_peer = create();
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
		// A zero handle means nothing is held, so a repeated call does nothing, and so does a call
		// after create() returned zero; zeroing right after destroy() keeps the same handle from
		// being freed twice.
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
	private native int nativeConnect(int connectionType, String address, int port, ByteBuffer secureKey, String secureKeyLocation);

	@JNIimplement
	private native void nativeDisconnect();
	
	@JNIimplement
	private native void nativeRequestRemoteConfiguration();
	
	@JNIimplement
	private native void nativeRequestModifyRemoteConfiguration(int type, int index, boolean modifyDisplay, boolean safetyRecord);
}
