package com.zennenor.android.rasmobile.activity.display;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.zennenor.android.rasmobile.store.FrameInfo;
import com.zennenor.android.redx.RSize;
import com.zennenor.android.redx.RVideoDewarpInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One tile of the camera grid. The video itself is drawn by the GL surface below the tiles; the
 * tile is the transparent layer above it that shows the camera's OSD (title, PTZ label, status,
 * time, audio and mic icons) and a loading indicator until the first frame arrives. It also keeps
 * the tile's digital zoom, which it reports to the zoom controller.
 */
public class CameraView extends RelativeLayout
{
	private final int channel;
	private final ScrollListener zoomController;
	private final OsdOverlay overlay;
	private final ProgressBar loadingView;
	private Callback tile = null;

	private boolean pinned = false;
	private boolean frozen = false;
	private boolean loading = false;
	private boolean showDate = false;
	private String title = "";
	private long lastTimestamp = 0;
	private final RSize frameSize = new RSize();
	private double zoomScale = 1.0;

	public CameraView(Context context, int channel, ScrollListener zoomController)
	{
		super(context);

		this.channel = channel;
		this.zoomController = zoomController;

		setBackgroundColor(Color.TRANSPARENT);
		setClickable(false);
		setFocusable(false);

		overlay = new OsdOverlay(context);
		overlay.setCameraIndex(channel);
		addView(overlay, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		loadingView = new ProgressBar(context);
		loadingView.setIndeterminate(true);
		loadingView.setVisibility(View.GONE);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(loadingView, params);
	}

	/**
	 * Every tile draws its video from its own top-left corner.
	 */
	public static int getOffsetX()
	{
		return 0;
	}

	public static int getOffsetY()
	{
		return 0;
	}

	public final int getChannel()
	{
		return channel;
	}

	public final int getViewWidth()
	{
		return (tile != null) ? tile.width : getWidth();
	}

	public final int getViewHeight()
	{
		return (tile != null) ? tile.height : getHeight();
	}

	public final boolean isPinned()
	{
		return pinned;
	}

	public final void setPinned(boolean pinned)
	{
		this.pinned = pinned;
	}

	/**
	 * True while the camera is live (status ACTIVE); only a live tile takes zoom touches.
	 */
	public final boolean isFrozen()
	{
		return frozen;
	}

	public final void setFrozen(boolean frozen)
	{
		this.frozen = frozen;
	}

	/**
	 * Shows the PTZ label from the next refreshView on.
	 */
	public final void setPreview(boolean ptz)
	{
		overlay.setPtzVisible(ptz);
	}

	/**
	 * OSD mode: 0 not connected, 1 live, 2 no video, 3 covert, 4 camera label. It shows at the
	 * next refreshView.
	 */
	public final void setMode(int mode)
	{
		overlay.setMode(mode);
	}

	public final void setTitle(String title)
	{
		this.title = (title != null) ? title : "";
		overlay.setTitle(this.title);
	}

	/**
	 * Dewarping is done by the renderer; the tile lists the lens data in the OSD text panel.
	 */
	public final void setDewarpInfo(RVideoDewarpInfo info)
	{
		overlay.setPanelText((info != null) ? info.toString() : "");
	}

	public final void refreshView()
	{
		overlay.refreshVisibility();
	}

	public final void setVideoVisible(boolean visible)
	{
		overlay.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}

	public final boolean isVisibleView()
	{
		return overlay.getVisibility() == View.VISIBLE;
	}

	public final void showLoading()
	{
		loading = true;
		loadingView.setVisibility(View.VISIBLE);
	}

	public final void hideLoading()
	{
		loading = false;
		loadingView.setVisibility(View.GONE);
	}

	public final void dimLoading()
	{
		loadingView.setAlpha(0.5f);
	}

	public final boolean isLoading()
	{
		return loading;
	}

	/**
	 * Runs on the UI thread for each frame of this camera: the loading indicator goes and the OSD
	 * shows the frame's time.
	 */
	public final void updateFrame(FrameInfo frameInfo)
	{
		lastTimestamp = frameInfo.timestamp;
		frameSize.copyFrom(frameInfo.originalSize);
		if (loading)
		{
			hideLoading();
		}
		overlay.updateTime(frameInfo.timestamp);
	}

	/**
	 * Names the snapshot after the camera and the time of its last frame; the image follows when
	 * the renderer has captured it.
	 */
	final SnapshotInfo createSnapshot()
	{
		SnapshotInfo snapshot = new SnapshotInfo();
		snapshot.size.copyFrom(frameSize);
		snapshot.fileName = title.replaceAll("[^a-zA-Z0-9.-]", "_");
		snapshot.timeText = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date(lastTimestamp));
		return snapshot;
	}

	public final void setListener(Callback tile)
	{
		this.tile = tile;
	}

	/**
	 * A single tile has room for the date beside the time; grid tiles show the time only.
	 */
	public final void setMirror(boolean single)
	{
		showDate = single;
		overlay.setShowDate(showDate);
	}

	/**
	 * Sizes the OSD to the tile that the last layout pass gave this view.
	 */
	public final void relayout()
	{
		if (tile == null)
		{
			return;
		}
		overlay.applySize(tile.width, tile.height);
		overlay.refreshVisibility();
		zoomController.onScroll(tile.width, tile.height);
	}

	/**
	 * Switches the time bar between time only and date and time.
	 */
	public final void toggleDisplayMode()
	{
		showDate = !showDate;
		overlay.setShowDate(showDate);
		if (lastTimestamp != 0)
		{
			overlay.updateTime(lastTimestamp);
		}
	}

	/**
	 * Speaker icon: audio from this camera is playing.
	 */
	public final void setOverlay(boolean listening)
	{
		overlay.setAudioVisible(listening);
	}

	/**
	 * Mic icon: the user talks to this camera.
	 */
	public final void setFlip(boolean talking)
	{
		overlay.setMicVisible(talking);
	}

	/**
	 * Lifts the time bar above the controls laid over the tile (PTZ and motion mode).
	 */
	public final void setUseCustomSize(boolean raised)
	{
		overlay.setBottomMargin(raised);
	}

	/**
	 * Hides the time bar of this tile.
	 */
	public final void clearChannel()
	{
		overlay.resetBlink(true);
		overlay.refreshVisibility();
	}

	public final void reset()
	{
		lastTimestamp = 0;
		overlay.clearTime();
	}

	/**
	 * A pinch on this tile changed the zoom by ratio; the zoom controller hears when the tile
	 * becomes zoomed and when it is back at full view.
	 */
	final void zoomBy(double ratio)
	{
		if (ratio > 0 && !Double.isInfinite(ratio))
		{
			zoomScale = Math.max(1.0, zoomScale * ratio);
		}
		zoomController.onToggle(zoomScale > 1.0);
	}

	final void resetZoom()
	{
		zoomScale = 1.0;
		zoomController.onToggle(false);
	}
}
