/*
 * Callbacks a renderer listener must handle: render status and dewarp info per camera index, and a
 * captured image given as a long together with its size and resolution.
 */
package com.zennenor.android.redx.renderer;

import com.zennenor.android.redx.RSize;
import com.zennenor.android.redx.RVideoDewarpInfo;
import com.zennenor.android.redx.annotation.JNIimplement;

@JNIimplement
public interface RRendererListener {
	@JNIimplement
	void onRenderStatusLoaded(int cameraIndex, int renderStatus);

	@JNIimplement
	void onVideoDewarpInfoLoaded(int cameraIndex, RVideoDewarpInfo dewarpInfo);
	
	@JNIimplement
	void onScreenCaptured(int cameraIndex, long image, int imageSize, RSize imageResolution);
}
