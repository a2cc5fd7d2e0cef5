/*
 * Reports whether a captured frame was saved and the file path used.
 */
package com.zennenor.android.rasmobile.activity.display;

public interface CaptureCallback
{
	public void onCaptured(boolean success, String fileName);
}
