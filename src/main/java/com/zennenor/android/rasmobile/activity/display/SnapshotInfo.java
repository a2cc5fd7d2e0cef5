package com.zennenor.android.rasmobile.activity.display;

import android.graphics.Bitmap;

import com.zennenor.android.redx.RSize;

/**
 * One snapshot on its way to a JPEG file: CameraView fills in the names when the capture is
 * requested, and CameraGridView.onFrameCaptured adds the captured image and its size.
 */
final class SnapshotInfo
{
	RSize size = new RSize();
	Bitmap image = null;
	/**
	 * Middle and last parts of the file name: the camera's title and the frame time.
	 */
	String fileName = "";
	String timeText = "";
}
