package com.zennenor.android.redx;

import com.zennenor.android.redx.annotation.JNIimplement;

/**
 * A device in the answer to an upgrade check (RWatcherListener.onReceiveRemoteUpgradeDeviceCheck).
 * The app reads no field of it.
 */
@JNIimplement
public class RUpgradeDevice {
	@JNIimplement
	public RUpgradeDevice() {
	}
}
