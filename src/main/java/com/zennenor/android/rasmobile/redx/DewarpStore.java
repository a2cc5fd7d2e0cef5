/*
 * Stores dewarp info and mode for each of 64 cameras, with each array guarded by locking on
 * itself; whether dewarp is enabled depends only on the stored info, not on the mode.
 */
package com.zennenor.android.rasmobile.redx;

import com.zennenor.android.redx.RVideoDewarpInfo;

import java.util.Arrays;

public final class DewarpStore {
  private RVideoDewarpInfo[] dewarpInfos = new RVideoDewarpInfo[64];
  private int[] dewarpModes = new int[64];

  public final void reset() {
    // Until the first reset, modes hold Java's default 0; after it, every mode is 1 and all info
    // is cleared.
    Arrays.fill(dewarpInfos, null);
    Arrays.fill(dewarpModes, 1);
  }

  public final void setDewarpMode(int cameraIndex, int mode) {
    synchronized (dewarpModes) {
      dewarpModes[cameraIndex] = mode;
    }
  }

  public final void setDewarpInfo(int cameraIndex, RVideoDewarpInfo info) {
    synchronized (dewarpInfos) {
      dewarpInfos[cameraIndex] = info;
    }
  }

  public final boolean isDewarpEnabled(int cameraIndex) {
    boolean ret = false;
    synchronized (dewarpInfos) {
      ret = dewarpInfos[cameraIndex] != null && dewarpInfos[cameraIndex].isEnabled();
    }
    return ret;
  }
}
