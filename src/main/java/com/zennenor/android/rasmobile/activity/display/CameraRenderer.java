package com.zennenor.android.rasmobile.activity.display;

import android.graphics.RectF;
import android.opengl.GLSurfaceView;

import com.zennenor.android.rasmobile.redx.RRendererWrapper;
import com.zennenor.android.rasmobile.store.FrameInfo;
import com.zennenor.android.redx.RFrameRenderInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renderer of GridSurfaceView. Decoded frames of the current page are queued per channel on the
 * decoder thread and handed to the native renderer on the GL thread, which draws each camera into
 * its tile rectangle. A capture request is passed to the native renderer, which answers through
 * RRendererListener.onScreenCaptured: at once when the renderer holds a picture of the camera (of
 * any camera for the whole screen), else with the next frame.
 */
final class CameraRenderer implements GLSurfaceView.Renderer
{
	private static final int NO_CAPTURE = -1;
	private static final int CAPTURE_SCREEN = -2;

	private final RenderInfoQueue frames = new RenderInfoQueue();
	private volatile List<Callback> tiles = new ArrayList<Callback>();
	private volatile boolean regionsChanged = true;
	private volatile boolean paused = false;
	private int captureChannel = NO_CAPTURE;
	/** Channels of the current layout that have had a frame: the renderer holds their picture. */
	private final Set<Integer> shown = new HashSet<Integer>();

	CameraRenderer()
	{
		// Registers the wrapper as the native renderer's listener, so dewarp, render status and
		// capture results reach the app.
		RRendererWrapper.getInstance().start();
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config)
	{
		// OpenGL ES 2, as GridSurfaceView requests.
		RRendererWrapper.getInstance().setMode(2);
		regionsChanged = true;
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height)
	{
		RRendererWrapper.getInstance().setRect(new RectF(0, 0, width, height));
		regionsChanged = true;
	}

	@Override
	public void onDrawFrame(GL10 gl)
	{
		RRendererWrapper renderer = RRendererWrapper.getInstance();

		// Between show and hide the grid is being laid out again: the screen is only cleared.
		if (paused)
		{
			renderer.pause();
			return;
		}

		if (regionsChanged)
		{
			regionsChanged = false;
			for (Callback tile : tiles)
			{
				// The whole picture of the camera goes into its tile; pages lie side by side.
				float left = (tile.page * Math.max(1, tile.layoutMode) + tile.column) * tile.width;
				float top = tile.row * tile.height;
				renderer.setRegion(tile.channel, new RectF(0, 0, 1, 1),
						new RectF(left, top, left + tile.width, top + tile.height));
			}
		}

		RFrameRenderInfo[] pending = frames.pollFrames();
		if (pending != null)
		{
			renderer.render(pending, false);
		}
		renderer.stop();
	}

	/**
	 * Tile geometry of the new layout; the regions are set again at the next draw.
	 */
	final void setLayout(List<Callback> callbacks)
	{
		tiles = new ArrayList<Callback>(callbacks);
		regionsChanged = true;
	}

	final void requestUpload()
	{
		// A new layout starts without old frames or a capture left from the previous one.
		frames.clearAll();
		synchronized (this)
		{
			captureChannel = NO_CAPTURE;
			shown.clear();
		}
		regionsChanged = true;
	}

	final void pause()
	{
		paused = true;
	}

	final void resume()
	{
		paused = false;
		regionsChanged = true;
	}

	final void enqueueFrame(int channel)
	{
		frames.addPlaceholder(channel);
	}

	/**
	 * The render status of a camera changed: every tile is drawn again with fresh regions.
	 */
	final void requestCommand(int channel)
	{
		frames.addPlaceholders();
		regionsChanged = true;
	}

	/**
	 * The camera left the current page; its tile is reset.
	 */
	final void removeFrame(int channel)
	{
		frames.resetQueue(channel);
		synchronized (this)
		{
			shown.remove(channel);
		}
	}

	/**
	 * A camera whose picture the renderer holds is captured at once (also in paused playback);
	 * otherwise the capture waits for its next frame.
	 */
	final void queueCommand(int channel)
	{
		synchronized (this)
		{
			if (!shown.contains(channel))
			{
				captureChannel = channel;
				return;
			}
		}
		RRendererWrapper.getInstance().seekTo(channel);
	}

	final void requestFullView()
	{
		synchronized (this)
		{
			if (shown.isEmpty())
			{
				captureChannel = CAPTURE_SCREEN;
				return;
			}
		}
		RRendererWrapper.getInstance().resume();
	}

	/**
	 * Runs on the decoder thread for every frame of the current page.
	 */
	final void setFrame(FrameInfo info)
	{
		frames.addRenderInfo(info.index, info.convertedSize.getWidth(), info.convertedSize.getHeight(), info.sequence, info.originalSize);

		int capture = NO_CAPTURE;
		synchronized (this)
		{
			shown.add(info.index);
			if (captureChannel == CAPTURE_SCREEN || captureChannel == info.index)
			{
				capture = captureChannel;
				captureChannel = NO_CAPTURE;
			}
		}

		if (capture == CAPTURE_SCREEN)
		{
			RRendererWrapper.getInstance().resume();
		}
		else if (capture != NO_CAPTURE)
		{
			RRendererWrapper.getInstance().seekTo(capture);
		}
	}

	/**
	 * Pans the drawn pages along with the page container.
	 */
	final void setViewSize(float horizontal, float vertical)
	{
		RRendererWrapper.getInstance().setScale(horizontal, vertical);
	}
}
