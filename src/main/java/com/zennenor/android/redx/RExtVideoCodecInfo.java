/*
 * Holds a camera id and a channel id, both -1 by default, and a one-slot array of dewarp info
 * whose element starts out null.
 */
package com.zennenor.android.redx;

import com.zennenor.android.redx.annotation.JNIimplement;

@JNIimplement
public class RExtVideoCodecInfo {

	@JNIimplement
	private int _cameraId;
	@JNIimplement
	private int _channelId;
	@JNIimplement
	private RVideoDewarpInfo[] _videoDewarpInfo;

	@JNIimplement
	public RExtVideoCodecInfo() {
		_cameraId = -1;
		_channelId = -1;
		_videoDewarpInfo = new RVideoDewarpInfo[1];
	}
}
