package com.zennenor.android.redx.shadows;

import com.zennenor.android.redx.RFrameRenderInfo;
import com.zennenor.android.redx.RSize;
import com.zennenor.android.redx.renderer.RRenderer;
import com.zennenor.android.redx.renderer.RRendererListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the native recorder SDK (library REDX_jni), part of a plain stand-in for the
 * recorders (devices) and the renderer that lets the app's code run: RRenderer's natives. It draws
 * nothing. It keeps the last frame shown per camera index, from updateCameraImage or from a
 * watcher or searcher given its handle (initCameraInfo) through setRenderer. The first frame of an
 * index brings onRenderStatusLoaded(index, 1), and onVideoDewarpInfoLoaded for a fisheye camera;
 * captureCamera(i) and captureScreen() answer onScreenCaptured with an ARGB_8888 picture of that
 * frame's camera colour (w*h*4 bytes). GL set-up, rectangles, scrolling, drawScreen and
 * clearScreen need no answer.
 */
@Implements(RRenderer.class)
public class ShadowRRenderer {
	private static final Map<Long, ShadowRRenderer> byHandle = new HashMap<>();

	@RealObject
	private RRenderer real;
	private final Recorders.Worker worker = new Recorders.Worker("RRenderer", this::forget);
	private final Map<Integer, Long> shown = new HashMap<>();
	private final Set<Integer> reported = new HashSet<>();
	private int lastIndex = -1;
	private long handle;

	static void reset() {
		synchronized (byHandle) {
			byHandle.clear();
		}
	}

	/** A watcher's or searcher's frame, shown by the renderer whose handle it was given. */
	static void frameShown(long rendererHandle, int index, long address) {
		ShadowRRenderer r;
		synchronized (byHandle) {
			r = byHandle.get(rendererHandle);
		}
		if (r != null) {
			r.show(index, address);
		}
	}

	private RRendererListener listener() {
		return ReflectionHelpers.getField(real, "_listener");
	}

	private synchronized void forget() {
		shown.clear();
		reported.clear();
		lastIndex = -1;
	}

	private void show(int index, long address) {
		Recorders.Frame f = Recorders.frame(address);
		boolean first;
		synchronized (this) {
			shown.put(index, address);
			lastIndex = index;
			first = reported.add(index);
		}
		if (first && f != null) {
			worker.post(() -> {
				RRendererListener l = listener();
				if (l != null) {
					l.onRenderStatusLoaded(index, 1);
					if (f.camera.dewarp != null) {
						l.onVideoDewarpInfoLoaded(index, Recorders.dewarpInfo(f.camera));
					}
				}
			});
		}
	}

	private void capture(int index) {
		Long address;
		synchronized (this) {
			address = shown.get(index);
		}
		Recorders.Frame f = address == null ? null : Recorders.frame(address);
		if (f == null) {
			return;
		}
		long picture = Recorders.picture(f.camera, 0, f.width, f.height);
		worker.post(() -> {
			RRendererListener l = listener();
			if (l != null) {
				l.onScreenCaptured(index, picture, f.width * f.height * 4, new RSize(f.width, f.height));
			}
		});
	}

	@Implementation
	protected long create() {
		return Recorders.newPeer();
	}

	@Implementation
	protected void destroy(long peer) {
		synchronized (byHandle) {
			byHandle.remove(handle);
		}
		forget();
		worker.stop();
	}

	/** The handle that watchers and searchers are given (setRenderer) to show their frames here. */
	@Implementation
	protected long nativeInitCameraInfo(int count) {
		forget();
		synchronized (byHandle) {
			if (handle == 0) {
				handle = 0x20000000L + Recorders.newPeer();
			}
			byHandle.put(handle, this);
		}
		return handle;
	}

	@Implementation
	protected void nativeReset() {
		forget();
	}

	@Implementation
	protected void nativeUpdateCameraImage(RFrameRenderInfo[] info, boolean playback) {
		for (RFrameRenderInfo i : info == null ? new RFrameRenderInfo[0] : info) {
			long address = (i == null) ? 0 : ReflectionHelpers.<Long>getField(i, "_buffer");
			if (Recorders.frame(address) != null) {
				show(i.getIndex(), address);
			}
		}
	}

	@Implementation
	protected void nativeCaptureCamera(int cameraIndex) {
		capture(cameraIndex);
	}

	@Implementation
	protected void nativeCaptureScreen() {
		int index;
		synchronized (this) {
			index = lastIndex;
		}
		capture(index);
	}
}
