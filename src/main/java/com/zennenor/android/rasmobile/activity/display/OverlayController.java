package com.zennenor.android.rasmobile.activity.display;

import android.os.Bundle;

/**
 * Callbacks for playback, per-camera move, select, resize, drag and action events, plus the long
 * press.
 */
interface OverlayController {
	public void onPlay();
	public void onStop();
	public void onMove(int camIndex, int streamIndex);
	public void onSelect(int camIndex);
	public void onResize(int camIndex, int newMode);
	public void onDrag(int camIndex, int newMode);
	public void onHide();
	public void onShow();
	public void onAction(int camIndex, int dX, boolean aggressive,
			Bundle paramBundle);
	public boolean onLongPress();
}
