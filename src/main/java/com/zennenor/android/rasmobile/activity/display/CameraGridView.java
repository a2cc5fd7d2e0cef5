/*
 * Hosts a grid of 64 camera cells inside a PageView and relays the PageView's paging, touch and
 * overlay events to the owning ResultListener. The constructor builds all 64 CameraView objects
 * once. applyGridLayout then pins the first count of them and picks a grid mode, and
 * ValueHolder.square of that mode is used as the number of cells per page. The page callbacks
 * (onAction, onMove, onResize, onDrag) use that page size to find the channel indices on the
 * current page, and most of them forward a result code with a Bundle to the callback. Frame events
 * go through postEvent, which posts an EventDispatchTask to the UI thread. Snapshots need
 * captureFrame first and then onFrameCaptured, which hands the bitmap to a FrameCaptureTask.
 */
package com.zennenor.android.rasmobile.activity.display;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.widget.RelativeLayout;

import com.zennenor.android.rasmobile.ValueHolder;
import com.zennenor.android.rasmobile.activity.common.ResultListener;
import com.zennenor.android.rasmobile.store.FrameInfo;
import com.zennenor.android.redx.RSize;
import com.zennenor.android.redx.RVideoDewarpInfo;
import com.zennenor.android.redx.util.PeerMemory;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class CameraGridView extends RelativeLayout implements ResultListener, OverlayController {
	
    /**
     * Also used as the log tag by FrameCaptureTask.
     */
    static final String tag = CameraGridView.class.getSimpleName();
	
	/**
	 * All 64 cells, created once in setupViews; list position i holds the view built with channel
	 * number i.
	 */
	private List<CameraView> channels = null;	
	private PageView gridLayout = null;
	/**
	 * Number of pinned channels, set by applyGridLayout; the selection and free-channel scans stop
	 * at this bound.
	 */
	private int channelCount = 0;
	/**
	 * Allocated by applyGridLayout with channelCount entries, so getSelection must not run before
	 * applyGridLayout.
	 */
	private boolean[] selectedChannels = null;	
	/**
	 * ValueHolder.square(gridMode) serves as the cells per page in every page-range calculation
	 * below.
	 */
	private int gridMode = 0;
	/**
	 * When true, onShow and onHide lock and unlock the PageView.
	 */
	private boolean overlayEnabled = false;
	private ResultListener callback = null;
	private OnLongClickListener longClickListener = null;
	/**
	 * Set by captureFrame and consumed, then cleared, by onFrameCaptured; a second captureFrame
	 * before the frame arrives replaces the first request.
	 */
	private CaptureRequest pendingCapture = null;

//	 ====================================================================================================
//	 class lifecycle
//	 ====================================================================================================
	
	public CameraGridView(Context context, ResultListener resultListener, boolean impl) 
	{
		
		super(context);
		
		setId(11215000);
		
		callback = resultListener;
		
		channels = new ArrayList<CameraView>();
		
		overlayEnabled = impl;
		
		// The PageView must exist before setupViews, because every CameraView is built with its
		// zoom controller.
		gridLayout = new PageView(context, gridMode, overlayEnabled);
		
		setupViews();
		
		setKeepScreenOn(true);
	}
	
	@Override
	protected void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
	}	
	
	@Override
	protected void finalize()
	{
		try
		{
			super.finalize();
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
	}
	
//	 ====================================================================================================
//	 inner methods: private / protected
//	 ====================================================================================================	
	
	private void setupViews()
	{
		setClickable(false);
		setLongClickable(false);
		setFocusable(false);
		setFocusableInTouchMode(false);
		if(ValueHolder.isGenericOem()){
			setBackgroundColor(0x00000000);
		}else{
			setBackgroundColor(0xFF000000);
		}

		// The count is fixed at 64 whatever channelCount later becomes; applyGridLayout only
		// decides which of these cells are pinned.
		for (int i = 0; i < 64; i++)
		{
			CameraView channel = new CameraView(getContext(), i, gridLayout.getZoomController());
			channels.add(channel);
		}
		
		// This view registers for page callbacks before it adds the PageView as its only child.
		gridLayout.setPageListener(this);
		addView(gridLayout);
	}
	
//	 ====================================================================================================
//	 Override methods	
//	 ====================================================================================================	
	
	@Override
	public void setOnLongClickListener(OnLongClickListener l)
	{
		// The listener is stored rather than handed to View, so it fires only through onLongPress,
		// which skips it while zoom is active.
		longClickListener = l;
	}
	
//	 ====================================================================================================
//	 Channel methods	
//	 ====================================================================================================
	
	public final void applyGridSize(int rotation, int zoom) {
		
		// The rotation argument becomes the grid mode, and zoom is passed to PageView as the page.
		gridMode = rotation;
		gridLayout.setLayoutModeAndPage(gridMode, zoom);
	}

	public final void setChannelVisible(int channelId, boolean isVisible) {

		final CameraView channel = channels.get(channelId);

		if(channel != null)
		{
			channel.setPreview(isVisible);
		}
	}

	public final void setChannelFocus(int channelId, boolean isTouched) {
		
		if(isTouched)
		{
			gridLayout.setTouchTarget(channelId);
		}
		else
		{
			gridLayout.resetTouch();
		}
		
	}
	
	public final void resetController()
	{
		gridLayout.sendCancelCommand();
	}
	
	public final boolean[] getSelection()
	{
		// The method fills the shared array from PageView.isCurrentItem and returns the array
		// itself, so a later call overwrites what an earlier caller holds.
		for (int i = 0; i < channelCount; i++)
			selectedChannels[i] = gridLayout.isCurrentItem(i);

		return selectedChannels;
	}	
	
	/**
	 * Returns the first pinned index that PageView reports as current, or 0 when none is; it also
	 * returns 0 when channelCount is 0.
	 */
	public final int firstFreeChannel()
	{
		for ( int i = 0; i < channelCount; i++ )
		{
			if ( gridLayout.isCurrentItem(i) )
			{
				return i;
			}
		}
		
		return 0;
	}

	protected final void activateChannel(int cid) {

		CameraView channel = channels.get(cid);
		if(channel != null)
		{
			channel.setFrozen(true);
		}
	}
	
	public final int applyGridLayout(int count, boolean autoMode, int desiredSize, int zoom) {
		
		channelCount = count;
		selectedChannels = new boolean[channelCount];

		int idx = 0;
		// Cells below count are pinned and the rest are unpinned; with count 3, cells 0 to 2 are
		// pinned and 3 to 63 are not.
		for (final CameraView channel : channels)
		{
			if ( idx < channelCount )
				channel.setPinned(true);
			else
				channel.setPinned(false);
			
			++idx;
		}
		
		if (autoMode)
		{
			// smallest grid that holds all channels
			int i = 1;
			// The mode grows from 1 until its square covers channelCount, but stops at 4, so a
			// channelCount larger than square(4) still ends at mode 4.
			while (i < 4 && ValueHolder.square(i) < channelCount)
				++i;
			gridMode = i;
		}
		else
		{
			gridMode = desiredSize;
		}
		
		gridLayout.setPageViews(channels, channelCount);
		// Integer division turns zoom into a page number; with 4 cells per page, a zoom of 9 gives
		// page 2, and a zoom of 0 gives page 0.
		applyGridSize(gridMode, zoom / ValueHolder.square(gridMode));

		return gridMode;
	}

	@Override
	public final void onPlay() {

		gridLayout.resetTouch();
		refreshGrid();
		gridLayout.getPageIndicator().reset();

		// Only pinned cells become visible and start loading; unpinned cells keep their current
		// state.
		for ( final CameraView channel : channels )
		{
			if ( channel.isPinned() )
			{
				channel.setVideoVisible(true);
				channel.showLoading();
			}
		}
	}

	public final void resetChannel(int channelId) {

		CameraView channel = channels.get(channelId);
		if(channel != null)
		{
			channel.refreshView();
		}
	}

	public final void setChannelState(int channelId, int mode) {

		CameraView channel = channels.get(channelId);
		if(channel != null)
		{
			channel.setMode(mode);
			// Mode 1 freezes the cell and any other mode unfreezes it; in single-cell mode a
			// frozen cell becomes the touch target (see onAction, onResize and onMove).
			channel.setFrozen(mode == 1 ? true : false);
		}
	}

	public final void setChannelName(int channelId, String name) {

		CameraView channel = channels.get(channelId);
		if(channel != null)
		{
			channel.setTitle(name);
		}
	}

	public final void setDewarpInfo(int channelId, RVideoDewarpInfo dewarp) {

		CameraView channel = channels.get(channelId);
		if(channel != null)
		{
			channel.setDewarpInfo(dewarp);
		}
		else
		{
			Log.e(tag, "onVideoDewarpInfoChanged: invalid channel:"+ channelId);
		}
	}
	
	public final void setPlayMode(int maxChannel, int mode) {

		// Mode 2 locks the zoom controller and any other mode unlocks it.
		gridLayout.getZoomController().setLocked(mode == 2);
		gridLayout.getPageIndicator().setCount(maxChannel);
	}	
	
	/**
	 * Picks a channel, builds the save task and a snapshot, and parks both in pendingCapture;
	 * nothing is written until onFrameCaptured supplies the pixels.
	 */
	public final void captureFrame(String siteName, CaptureCallback callback) {
		
		final int channelId = firstFreeChannel();
		// firstFreeChannel falls back to 0, so this branch is taken when channelCount is 0, and
		// the callback then gets false with an empty name.
		if (channelId >= channelCount)
		{
			if (callback != null)
				callback.onCaptured(false, "");
			
			return;
		}
		
		final CameraView channel = channels.get(channelId);
		if (channel == null)
		{
			if (callback != null)
				callback.onCaptured(false, "");
			
			return;
		}
		
		final FrameCaptureTask task = new FrameCaptureTask(this, siteName, callback);			
		final SnapshotInfo snapshot = channel.createSnapshot();
		
		pendingCapture = new CaptureRequest(task, snapshot);
		if(gridMode == 1)
			gridLayout.getPageIndicator().select(channelId);
		else
			gridLayout.getPageIndicator().clearSelection();
	}
	
	// Wraps the captured native frame in a bitmap and saves it in the background.
	public final void onFrameCaptured(long address, int length, RSize size) {
		
		// A frame that arrives with no pending request is ignored, so each captureFrame leads to
		// at most one saved frame.
		if (pendingCapture != null)
		{
			// The bitmap is ARGB_8888, so the buffer must hold at least width*height*4 bytes,
			// 1,228,800 for 640x480, or copyPixelsFromBuffer throws.
			final ByteBuffer buffer = ByteBuffer.wrap(PeerMemory.allocateByteArray(address, length));
			((Buffer) buffer).position(0);
			// FrameCaptureTask scales the bitmap by the ratio of this size to the bitmap's own
			// size.
			pendingCapture.frame.size.copyFrom(size);
			final CaptureRequest request = pendingCapture;
			final Bitmap image = Bitmap.createBitmap(size.getWidth(), size.getHeight(), Bitmap.Config.ARGB_8888);
			image.copyPixelsFromBuffer(buffer);
			request.frame.image = image;
			request.task.execute(new SnapshotInfo[] { request.frame });
			// The request is cleared after the task starts, so the next captureFrame begins a
			// fresh request.
			pendingCapture = null;
		}
	}
	
	public final void refreshGrid() {
		gridLayout.getPageIndicator().show();
	}
	
//	 ====================================================================================================
//	 ResultListener / OverlayController methods	
//	 ====================================================================================================
	
	@Override
	public final void onAction(int grid, int page, boolean refresh, Bundle extras) {
		
		Log.i(tag, "onPageChanged " + grid + " to " + page);
		// With no callback set, nothing happens at all, not even the cell updates.
		if (callback != null)
		{
			// The page size times page gives the first channel on the page; with 4 cells per page,
			// page 2 covers channels 8 to 11, since endIndex 12 is exclusive.
			final int rows = ValueHolder.square(gridMode);
			final int startIndex = rows * page;
			final int endIndex = startIndex + rows;
			int idx = 0;
			
			for (final CameraView channel : channels)
			{				
				if (channel.isPinned())
				{
					idx = channel.getChannel();
					// Every pinned cell shows loading, but only cells on the new page are made
					// visible; in single-cell mode a frozen cell on the page also becomes the
					// touch target.
					channel.showLoading();
					if (startIndex <= idx && endIndex > idx)
					{
						channel.setVideoVisible(true);
						if(gridMode == 1 && channel.isFrozen())
						{
							gridLayout.setTouchTarget(channel.getChannel());
						}
					}
				}
			}
			
			final Bundle arguments = new Bundle();
			// The extras are merged after the flag, so an extras key of the same name overrides
			// it.
			arguments.putBoolean("SCREEN_GRID_WILL_BE_CHANGED", refresh);
			if (extras != null)
				arguments.putAll(extras);
			
			callback.onResult(1140850691, arguments);
		}		
	}
	
	/**
	 * Passes results from child views straight through to the owner.
	 */
	@Override
	public final void onResult(int target, Bundle arguments) {
		
		if (callback != null) {
			callback.onResult(target, arguments);
		}
	}
	
	@Override
	public final void onStop() {
		
		if (gridLayout.isZoomActive() == false)
		{
			gridLayout.reloadPages();
		}
	}
	
	@Override
	public final void onMove(int grid, int page) {

		// The cell updates and the result need a callback, but the page indicator is hidden in
		// every case.
		if (callback != null) {
			
			boolean isZoomable = true;
			CameraView touched = null;
			final Bundle arguments = new Bundle();
			arguments.putInt("GRID", grid);
			arguments.putInt("PAGE", page);
			
			switch (grid) {			
			
			// In grid 1 the page number is matched against channel numbers: the pinned cell with
			// that channel decides, through isFrozen, whether it becomes the touch target, and
			// every pinned cell is made visible.
			case 1:
				for (final CameraView channel : channels) {
					
					if (channel.isPinned()){
						
						if ( page == channel.getChannel()){
							
							isZoomable = channel.isFrozen();
							touched = channel;
						}
						
						channel.setVideoVisible(true);
					}
				}
				
				if (isZoomable)
					gridLayout.setTouchTarget(touched.getChannel());
				
				callback.onResult(1140850692,
						arguments);
				
				break;
			// Any other grid only clears touch; both branches send result 1140850692 with GRID and
			// PAGE.
			default:
				gridLayout.resetTouch();
				callback.onResult(1140850692,
						arguments);
				break;
			}
			
		}
		
		gridLayout.getPageIndicator().hide();
	}
	
	@Override
	public final void onResize(int grid, int page) {
		
		// Uses the same page range as onAction (4 cells per page, page 1 covers channels 4 to 7),
		// taken from the grid argument, while the single-cell test uses the stored gridMode.
		final int rows = ValueHolder.square(grid);
		final int startIndex = rows * page;
		final int endIndex = startIndex + rows;
		int idx = 0;
		
		for (final CameraView channel : channels)
		{				
			if (channel.isPinned())
			{
				idx = channel.getChannel();
				if (startIndex <= idx && endIndex > idx)
				{
					if(gridMode == 1 && channel.isFrozen())
					{
						gridLayout.setTouchTarget(channel.getChannel());
					}
				}
			}
		}
	}	
	
	@Override
	public final void onDrag(int grid, int page) {
		
		if (callback != null) 
		{
			gridLayout.resetTouch();
			// Pinned cells outside the page range show loading and are set as the indicator's
			// current index; each one overwrites the last, so the final such cell in list order
			// wins.
			final int rows = ValueHolder.square(grid);
			final int start = rows * page;
			final int end = start + rows;			
			for (final CameraView channelView : channels) 
			{
				if (channelView.isPinned()) 
				{
					final int channelId = channelView.getChannel();
					if ((channelId < start) || (channelId >= end))
					{
						channelView.showLoading();
						gridLayout.getPageIndicator().setCurrent(channelId);	
					}
				}
			}
		}
	}
	
	@Override
	public final void onShow() {
		
		// The callback gets result 1140850693 here, and 1140850694 in onHide, both with null
		// arguments.
		if (overlayEnabled)
			gridLayout.setLocked(true);
		
		if (callback != null)
			callback.onResult(1140850693, null);		
	}

	@Override
	public final void onHide() {
		
		if (overlayEnabled)					
			gridLayout.setLocked(false);
		
		if (callback != null)
			callback.onResult(1140850694, null);	
	}
	
	@Override
	public final void onSelect(int channelId) {
		
		// Ids outside the 64-cell list are ignored, and so is any selection made while zoom is
		// active.
		if (isValidChannel(channelId) && (gridLayout.isZoomActive() == false)) {
			// In layout mode 1 a selection toggles the cell's video visibility and reports the new
			// state under SCREEN_OVERLAY_ON; in other modes it always shows the cell and reports
			// its id under SCREEN_CAMERA_SELECTED.
			if ( gridLayout.getLayoutMode() == 1 ) {
				final boolean visibleView = channels.get(channelId).isVisibleView();
				channels.get(channelId).setVideoVisible((visibleView == true)?false:true);
				
				if (callback != null) {
					final Bundle arguments = new Bundle();
					arguments.putBoolean("SCREEN_OVERLAY_ON", (visibleView == true)?false:true);
					callback.onResult(11215012, arguments);
				}				
			} else {
				channels.get(channelId).setVideoVisible(true);
				
				if (callback != null) {
					final Bundle arguments = new Bundle();
					arguments.putInt("SCREEN_CAMERA_SELECTED", channelId);
					callback.onResult(11215011, arguments);
				}
			}
		}
	}
	
	@Override
	public final boolean onLongPress() {
		
		// Returns false while zoom is active or when no listener was stored.
		if ((gridLayout.isZoomActive() == false) && (longClickListener != null))
			return longClickListener.onLongClick(this);
		
		return false;
	}
	
//	 ====================================================================================================
//	 Event and command methods	
//	 ====================================================================================================	
	
	public final void setMotionListener(MotionListener listener) {
		
		gridLayout.setRendererListener(listener);
	}	

	public void dispatchEvent(final FrameInfo eventInfo) {
		
		// Runs on the UI thread through EventDispatchTask; eventInfo.index must be from 0 to 63 to
		// address a cell.
		final CameraView channel = channels.get(eventInfo.index);
		channel.updateFrame(eventInfo);		
	}
	
	public final void postEvent(final FrameInfo eventInfo) {
		
		// The indicator style changes at once, and only for the current item; the cell update is
		// deferred through post to the view's message queue.
		if (gridLayout.isCurrentItem(eventInfo.index))
			gridLayout.getPageIndicator().setStyle(eventInfo);
		
		post(new EventDispatchTask(this, eventInfo));
	}
	
	public int autoLayout(int cellCount) {
		
		// Auto mode ignores the desired size passed here, and zoom 0 puts the grid on page 0.
		return applyGridLayout(cellCount, true, gridMode, 0);
	}
	
	public void setGridMode(int mode) {
		
		gridMode = mode;
		gridLayout.setLayoutMode(gridMode);
	}
	
	public final boolean isReady() {
		
		return gridLayout.isTouchActive() && gridLayout.isZoomActive();
	}		
	
	public final boolean handleCommand(int cid, Bundle arguments) {
		
		// handleCommand and dispatchCommand move the PageView to an item, with or without
		// arguments; dispatchMessage and selectChannelSlot move it to a page.
		return gridLayout.goToItem(cid, arguments);
	}
	
	public final boolean dispatchMessage(int behavior, Bundle arguments) {
		
		return gridLayout.goToPage(behavior, arguments);
	}
	
	public final boolean dispatchCommand(int cid) {
		
		return gridLayout.goToItem(cid, null);
	}
	
	public final boolean selectChannelSlot(int cid) {
		
		return gridLayout.goToPage(cid, null);
	}	
			
//	 ====================================================================================================
//	 Accessor methods	
//	 ====================================================================================================
	
	public final int getGridMode() {
		
		return gridMode;
	}
	
	public final boolean isValidChannel(int cid) {
		
		// The range is the whole 64-cell list, not the pinned count.
		return cid >= 0 && cid < channels.size();
	}
	
	public final Rect getChannelRect(int cid) {
		
		final CameraView channel = channels.get(cid);
		final Rect viewRect = new Rect();
		
		if (channel != null)
		{
			// The offsets come from CameraView statics, so each rect starts at the same corner,
			// and only width and height differ per cell.
			viewRect.left = CameraView.getOffsetX();
			viewRect.top = CameraView.getOffsetY();
			viewRect.right = viewRect.left + channel.getViewWidth();
			viewRect.bottom = viewRect.top + channel.getViewHeight();
		}
		
		return viewRect;
	}	
	
	public final int getPageSize() {
		
		return ValueHolder.square(gridMode);
	}
	
//	 ====================================================================================================
//	 Inner getter and setter methods	
//	 ====================================================================================================
	
	protected final PageView getGridController() {
		
		return gridLayout;
	}
	
	/**
	 * Returns the live list, so changes made by callers affect this view.
	 */
	protected final List<CameraView> getChannelList() {
		
		return channels;
	}

}
