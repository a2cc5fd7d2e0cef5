/*
 * Pairs a save task with its snapshot until the frame's pixels arrive.
 */
package com.zennenor.android.rasmobile.activity.display;

public final class CaptureRequest
{
	FrameCaptureTask task;
	SnapshotInfo frame;
	
	public CaptureRequest(FrameCaptureTask task, SnapshotInfo frame)
	{
		this.frame = frame;
		this.task = task;
	}
}
