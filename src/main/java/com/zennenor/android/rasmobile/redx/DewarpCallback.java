/*
 * Callback for per-camera scale changes, dewarp info updates, and frames with their timestamp and
 * size.
 */
package com.zennenor.android.rasmobile.redx;

import com.zennenor.android.redx.RSize;
import com.zennenor.android.redx.RVideoDewarpInfo;

public interface DewarpCallback {
  public void onScale(final int cameraIndex, final int factor);
  public void onDewarpInfo(final int cameraIndex, final RVideoDewarpInfo info);
  public void onFrame(final long timeStamp, final int cameraIndex, final RSize size);
}
