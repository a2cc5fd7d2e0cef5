package com.zennenor.android.redx;

import com.zennenor.android.redx.annotation.JNIimplement;

/**
 * A device upgrade file, as passed to RWatcher.nativeRequestDeviceUpgrade and
 * RWatcherListener.onReceiveRemoteUpgradeDeviceFileInfos. The app reads no field of it.
 */
@JNIimplement
public class RUpgradeFile {
	@JNIimplement
	public RUpgradeFile() {
	}
}
