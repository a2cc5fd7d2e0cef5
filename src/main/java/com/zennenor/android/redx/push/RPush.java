/*
 * Registers push settings through a native object whose handle _peer comes from create() and is
 * released once by releasePeer() on finalize. The register methods check their string arguments in
 * Java first and return a failure value, -1 or false, without any native call when a check fails.
 * When the checks pass, they forward the arguments by position, even where the native parameter
 * names differ.
 */
package com.zennenor.android.redx.push;

import com.zennenor.android.redx.RPushDevice;
import com.zennenor.android.redx.annotation.JNIimplement;

@JNIimplement
public class RPush {
	@JNIimplement
	private long _peer = 0;
	
	@SuppressWarnings("unused")
	private final static String logTag = RPush.class.getSimpleName();

	@JNIimplement
	public RPush() {
		_peer = create();
	}

	/**
	 * Returns -1 when appId is null or empty; otherwise userId and deviceId fill the native appKey
	 * and appVersion positions, and the native result is returned as is.
	 */
	public final int registerPushOnDeviceList(String appId, String userId, String deviceId, RPushDevice[] deviceList) {
		if ((appId == null) || (appId.isEmpty())) {
			return -1;
		}

		return nativeRegisterPushOnDeviceList(appId, userId, deviceId, deviceList);
	}

	public final void setPushManageServer(String address, int port) {
		nativeSetPushManageServer(address, port);
	}

	public final boolean registerDeviceToken(String appId, String macAddress, String userId, String deviceToken) {
		if ((appId == null) || (appId.isEmpty())) {
			return false;
		}
		
		if ((userId == null) || (userId.isEmpty())) {
			return false;
		}
		
		if ((macAddress == null) || (macAddress.isEmpty())) {
			return false;
		}
		
		// compareTo returns 0 only for identical character sequences, so a user id equal to the
		// MAC address is refused, while one differing only in letter case still passes.
		if (userId.compareTo(macAddress) == 0) {
			return false;
		}
		
		// deviceToken can be null or empty.
		return nativeRegisterDeviceToken(appId, macAddress, userId, deviceToken);
	}

	/**
	 * Only appId is checked here; macAddress, userId and disable land in the native userAccountId,
	 * deviceType and canTimeOut positions.
	 */
	public final boolean registerPushService(String appId, String macAddress, String userId, byte[] sendData, boolean disable, String pushServiceAddress) {
		if ((appId == null) || (appId.isEmpty())) {
			return false;
		}

		return nativeRegisterPushService(appId, macAddress, userId, sendData, disable, pushServiceAddress);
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
		// Destroys the handle at most once: after the first release _peer is 0 and later calls
		// skip destroy().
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
	private native int nativeRegisterPushOnDeviceList(String appId, String appKey, String appVersion, RPushDevice[] deviceList);

	@JNIimplement
	private native boolean nativeRegisterPushService(String appId, String userAccountId, String deviceType, byte[] sendData, boolean canTimeOut, String pushServiceAddress);

	@JNIimplement
	private native void nativeSetPushManageServer(String address, int port);

	@JNIimplement
	private native boolean nativeRegisterDeviceToken(String appId, String macAddress, String userId, String deviceToken);

	@SuppressWarnings("unused")
	@JNIimplement
	private native String nativeServerAddress();

	@SuppressWarnings("unused")
	@JNIimplement
	private native int nativeServerPort();
}
