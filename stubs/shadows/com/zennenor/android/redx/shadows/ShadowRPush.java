package com.zennenor.android.redx.shadows;

import com.zennenor.android.redx.RPushDevice;
import com.zennenor.android.redx.push.RPush;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the native recorder SDK (library REDX_jni), part of a plain stand-in for the
 * recorders (devices) and the renderer that lets the app's code run: RPush's natives, the client
 * of the push management server. Calls are synchronous, as natively. Each registration is kept in
 * calls() and succeeds once a push management server has been set (setPushManageServer with an
 * address and a port); registerPushService (a recorder's push on or off) also needs its last
 * argument to name a recorder of stubs/recorders.json that supports push (feature 0).
 */
@Implements(RPush.class)
public class ShadowRPush {
	private static final Recorders.Calls calls = new Recorders.Calls();
	private static String serverAddress = "";
	private static int serverPort;

	/**
	 * The registrations, oldest first, e.g. "registerDeviceToken app 02:00:00:00:00:00 user token"
	 * or "registerPushOnDeviceList app user device [deviceName, ...]".
	 */
	public static List<String> calls() {
		return calls.get();
	}

	static void reset() {
		synchronized (calls) {
			calls.clear();
			serverAddress = "";
			serverPort = 0;
		}
	}

	/** Keeps the call; true when a push management server has been set. */
	private static boolean record(String call) {
		calls.add(call);
		synchronized (calls) {
			return !serverAddress.isEmpty() && serverPort > 0;
		}
	}

	@Implementation
	protected long create() {
		return Recorders.newPeer();
	}

	@Implementation
	protected void destroy(long peer) {
	}

	@Implementation
	protected void nativeSetPushManageServer(String address, int port) {
		synchronized (calls) {
			serverAddress = address == null ? "" : address;
			serverPort = port;
		}
		record("setPushManageServer " + address + " " + port);
	}

	@Implementation
	protected boolean nativeRegisterDeviceToken(String appId, String macAddress, String userId, String deviceToken) {
		return record("registerDeviceToken " + appId + " " + macAddress + " " + userId + " " + deviceToken);
	}

	/** Returns 1 on success and 0 on failure. */
	@Implementation
	protected int nativeRegisterPushOnDeviceList(String appId, String appKey, String appVersion, RPushDevice[] deviceList) {
		List<String> names = new ArrayList<>();
		for (RPushDevice d : deviceList == null ? new RPushDevice[0] : deviceList) {
			names.add(Recorders.text(ReflectionHelpers.getField(d, "_deviceName")));
		}
		return record("registerPushOnDeviceList " + appId + " " + appKey + " " + appVersion + " " + names) ? 1 : 0;
	}

	@Implementation
	protected boolean nativeRegisterPushService(String appId, String userAccountId, String deviceType, byte[] sendData,
			boolean canTimeOut, String pushServiceAddress) {
		boolean ok = record("registerPushService " + appId + " " + userAccountId + " " + deviceType + " "
				+ (sendData == null ? 0 : sendData.length) + " " + canTimeOut + " " + pushServiceAddress);
		Recorders.Recorder r = Recorders.named(pushServiceAddress == null ? "" : pushServiceAddress);
		return ok && r != null && r.supports(0);
	}
}
