/*
 * Queued task that selects the given camera index on the searcher.
 */
package com.zennenor.android.rasmobile.redx;

final class SetCameraListTask implements Runnable {
  private int cameraIndex;
  SetCameraListTask(int cameraIndex) {
    this.cameraIndex = cameraIndex;
  }
  @Override
  public final void run() {
    RSearcherWrapper.getInstance().selectCamera(cameraIndex);
  }
}
