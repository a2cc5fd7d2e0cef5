/*
 * Receives frame timestamps and per-cell motion commands, registered through
 * CameraGridView.setMotionListener.
 */
package com.zennenor.android.rasmobile.activity.display;

import com.zennenor.android.redx.RMotionCommand;

public interface MotionListener 
{
	public void onFrameTimestamp(long timestamp);
	public boolean onMotion(int index, RMotionCommand motion);
}
