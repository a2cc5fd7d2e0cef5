package com.zennenor.android.redx.scanner;

import com.zennenor.android.redx.RDeviceInfo;
import com.zennenor.android.redx.annotation.JNIimplement;

/**
 * Called by native code through RScanner's _listener: the progress and results of a scan, and the
 * answer to authenticate().
 */
@JNIimplement
public interface RScannerListener {
	@JNIimplement
	void onScanProgress(int scanSeqId, int progress);

	@JNIimplement
	void onDeviceScanned(int scanSeqId, RDeviceInfo deviceInfo);

	/**
	 * reason 0 means the scan ran to its end.
	 */
	@JNIimplement
	void onScanFinished(int scanSeqId, int reason);

	@JNIimplement
	void onDeviceAuthenticated(boolean success, RDeviceInfo deviceInfo);
}
