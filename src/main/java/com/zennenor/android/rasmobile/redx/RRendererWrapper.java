/*
 * Wraps an RRenderer. Setter and lifecycle calls pass straight through to it, and its callbacks
 * are first stored in a DewarpStore and then relayed to one optional DewarpCallback. start resets
 * the renderer and attaches this wrapper as its listener, which is how dewarp modes and dewarp
 * info reach the cache. getDewarpFlags reads that cache, and getFrameTime clears it before asking
 * the renderer for a camera's info.
 */
package com.zennenor.android.rasmobile.redx;

import android.graphics.RectF;

import com.zennenor.android.redx.RFrameRenderInfo;
import com.zennenor.android.redx.RSize;
import com.zennenor.android.redx.RVideoDewarpInfo;
import com.zennenor.android.redx.renderer.RRenderer;
import com.zennenor.android.redx.renderer.RRendererListener;

public class RRendererWrapper implements RRendererListener {
    static final String TAG = RRendererWrapper.class.getSimpleName();

    private static RRendererWrapper instance = null;

    private RRenderer renderer = null;
    private DewarpCallback listener = null;
    private DewarpStore cache = new DewarpStore();

    public RRendererWrapper() {
        renderer = new RRenderer();
    }

    /**
     * Lazily creates one shared wrapper on the first call, but the public constructor still allows
     * separate instances, each with its own renderer and cache.
     */
    public static final RRendererWrapper getInstance() {
        if (null == instance) {
            instance = new RRendererWrapper();
        }
        return instance;
    }

    public final void setScale(float scaleX, float scaleY) {
        renderer.scrollTo(scaleX, scaleY);
    }

    public final void setMode(int mode) {
        renderer.initOpenGL(mode);
    }

    public final void setRegion(int index, RectF cameraRegion, RectF screenRegion) {
        renderer.setCameraRect(index, cameraRegion, screenRegion);
    }

    public final void setRect(RectF rect) {
        renderer.setScreenRect(rect);
    }

    public final void setListener(DewarpCallback dewarpCallback) {
        listener = dewarpCallback;
    }

    public final void render(RFrameRenderInfo[] frames, boolean capture) {
        renderer.updateCameraImage(frames, capture);
    }

    /**
     * Clears the dewarp cache first, then returns whatever long initCameraInfo yields for this
     * index.
     */
    public final long getFrameTime(int index) {
        cache.reset();
        return renderer.initCameraInfo(index);
    }

    public final DewarpStore getCache() {
        return cache;
    }

    /**
     * Resets the renderer before attaching this wrapper as its listener; this is the only place
     * the class registers with the renderer.
     */
    public final void start() {
        renderer.reset();
        renderer.setListener(RRendererWrapper.this);
    }

    public final void seekTo(int index) {
        renderer.captureCamera(index);
    }

    /**
     * Returns the bit 512 when the cache marks this camera's dewarp as enabled, otherwise 0.
     */
    public final int getDewarpFlags(int cameraIndex) {
        int flags = 0;
        if (cache.isDewarpEnabled(cameraIndex)) {
            flags |= 512;
        }
        return flags;
    }

    public final void stop() {
        renderer.drawScreen();
    }

    public final void pause() {
        renderer.clearScreen();
    }

    public final void resume() {
        renderer.captureScreen();
    }

    /**
     * Caches the mode before notifying, so a listener that reads getCache inside onScale already
     * sees the new value.
     */
    @Override
    public void onRenderStatusLoaded(int index, int value) {
        cache.setDewarpMode(index, value);
        if (null != listener) {
            listener.onScale(index, value);
        }
    }

    /**
     * Forwards the frame count, id and size; the width argument is not passed on.
     */
    @Override
    public void onScreenCaptured(int width, long frameCount, int id, RSize size) {
        if (null != listener) {
            listener.onFrame(frameCount, id, size);
        }
    }

    /**
     * Same order as for the status: the cache is updated before the listener hears onDewarpInfo.
     */
    @Override
    public void onVideoDewarpInfoLoaded(int index, RVideoDewarpInfo info) {
        cache.setDewarpInfo(index, info);
        if (null != listener) {
            listener.onDewarpInfo(index, info);
        }
    }
}
