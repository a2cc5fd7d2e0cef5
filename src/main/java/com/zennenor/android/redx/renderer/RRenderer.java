/*
 * Drives a native renderer through the handle in _peer, which the constructor obtains from
 * create(). Each public method forwards its arguments unchanged to one native call. These cover
 * camera and screen geometry, frame data through updateCameraImage, and drawing, clearing,
 * scrolling, capture and reset commands. The listener given to setListener is stored in _listener,
 * and the callbacks it must handle are declared in RRendererListener.
 */
package com.zennenor.android.redx.renderer;

import android.graphics.RectF;
import android.util.Log;

import com.zennenor.android.redx.RFrameRenderInfo;
import com.zennenor.android.redx.annotation.JNIimplement;

@JNIimplement
public class RRenderer {
	@JNIimplement
	private long _peer = 0;

	@JNIimplement
	private RRendererListener _listener = null;
	
	private final static String logTag = RRenderer.class.getSimpleName();

	@JNIimplement
	public RRenderer() {
		_peer = create();
	}

	@Override
	protected final void finalize() throws Throwable {
		// Logs at verbose level first; the handle then goes to destroy() with no zero check and is
		// set to 0 afterwards.
		Log.v(logTag, "finalize");
		try {
			destroy(_peer);
			_peer = 0;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	/**
	 * Replaces any earlier listener, and null clears it; only the field is written, nothing is
	 * sent to native code.
	 */
	public final void setListener(RRendererListener listener) {
		_listener = listener;
	}
	
	/**
	 * The long comes straight from the native call with no conversion or check.
	 */
	public final long initCameraInfo(int index) {
		return nativeInitCameraInfo(index);
	}

	/**
	 * The whole frame array and the playback flag go to native code in a single call.
	 */
	public final void updateCameraImage(RFrameRenderInfo[] info, boolean playback) {
		nativeUpdateCameraImage(info, playback);
	}

	public final void initOpenGL(int version) {
		nativeInitOpenGL(version);
	}

	/**
	 * Both rectangles are passed together for the one camera index given.
	 */
	public final void setCameraRect(int cameraIndex, RectF srcRect, RectF accRect) {
		nativeSetCameraRect(cameraIndex, srcRect, accRect);
	}

    public final void setScreenRect(RectF screenRect) {
    	nativeSetScreenRect(screenRect);
    }

	public final void drawScreen() {
		nativeDrawScreen();
	}

	public final void clearScreen() {
		nativeClearScreen();
	}
	
	public final void scrollTo(float scrollX, float scrollY) {
		nativeScrollTo(scrollX, scrollY);
	}
	
	public final void captureCamera(int cameraIndex) {
		nativeCaptureCamera(cameraIndex);
	}
	
	public final void captureScreen() {
		nativeCaptureScreen();
	}

	public final void reset() {
		nativeReset();
	}

	/*
	 * JNI functions
	 */
	@JNIimplement
	private native long create();

	@JNIimplement
	private native long nativeInitCameraInfo(int index);
	
	@JNIimplement
	private native void nativeInitOpenGL(int version);
	
	@JNIimplement
	private native void nativeUpdateCameraImage(RFrameRenderInfo[] info,
			boolean playback);

	@JNIimplement
	private native void nativeSetCameraRect(int cameraIndex, RectF srcRect,
			RectF accRect);

	@JNIimplement
	private native void nativeSetScreenRect(RectF screenRect);
	
	@JNIimplement
	private native void nativeDrawScreen();
	
	@JNIimplement
	private native void nativeClearScreen();

	@JNIimplement
	private native void destroy(long peer);
	
	@JNIimplement
	private native void nativeScrollTo(float scrollX, float scrollY);
	
	@JNIimplement
	private native void nativeCaptureCamera(int cameraIndex);
	
	@JNIimplement
	private native void nativeCaptureScreen();
	
	@JNIimplement
	private native void nativeReset();
}
