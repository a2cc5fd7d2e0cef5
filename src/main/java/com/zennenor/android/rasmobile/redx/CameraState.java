/*
 * Holds per-camera state for up to 64 cameras: connection status, custom names, PTZ flags, audio
 * input and output presence, and per-group alarm output counts. Setters take values from an
 * RStatus for a camera index, and getters read them back. Each array is guarded by locking on the
 * array itself. Status changes go through setStatus, which also tracks cameras that have reported
 * an unknown status under the same lock. clone returns a deep copy built array by array, so each
 * array is consistent on its own but not with the others.
 */
package com.zennenor.android.rasmobile.redx;

import android.content.Context;

import com.zennenor.android.redx.RStatus;
import com.siemens.android.ras.R;

import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

public final class CameraState {
  private String[] initialNames = new String[64];
  private int cameraCount = 0;
  private int[] slots = new int[64];
  private CameraStatus[] statuses = new CameraStatus[64];
  private String[] customNames = new String[64];
  private int[] ptzFlags = new int[64];
  private int[] audioIn = new int[64];
  private int[] audioOut = new int[64];
  private int[][] alarmOutputs = new int[4][];
  /**
   * Camera indices that have already reported an unknown status; guarded by the statuses lock
   * rather than its own.
   */
  private Set<Integer> pendingUnknown = new TreeSet<Integer>();

  public CameraState(int cameraCount, String[] initialNames) {
    this.cameraCount = cameraCount;
    // The names are copied into a fixed 64-slot array, so passing more than 64 throws
    // IndexOutOfBoundsException.
    System.arraycopy(initialNames, 0, this.initialNames, 0, initialNames.length);
    
    Arrays.fill(statuses, CameraStatus.CONNECTING);
    Arrays.fill(customNames, "");
    Arrays.fill(ptzFlags, 0x00);
    Arrays.fill(audioIn, 0x00);
    Arrays.fill(audioOut, 0x00);
    pendingUnknown.clear();
  }

  private CameraState copy() {
    // Building through the constructor resets defaults and clears pendingUnknown, so every field
    // is then overwritten from this instance below.
    CameraState ret =
        new CameraState(this.cameraCount, this.initialNames);
    synchronized (statuses) {
      System.arraycopy(statuses, 0, ret.statuses, 0, 64);
      // pendingUnknown is copied under the statuses lock because setStatus changes both together.
      ret.pendingUnknown.addAll(this.pendingUnknown);
    }
    synchronized (customNames) {
      System.arraycopy(customNames, 0, ret.customNames, 0, 64);
    }
    synchronized (ptzFlags) {
      System.arraycopy(ptzFlags, 0, ret.ptzFlags, 0, 64);
    }
    synchronized (audioIn) {
      System.arraycopy(audioIn, 0, ret.audioIn, 0, 64);
    }
    synchronized (audioOut) {
      System.arraycopy(audioOut, 0, ret.audioOut, 0, 64);
    }
    synchronized (alarmOutputs) {
      for (int i = 0; i < 4; ++i) {
        // Missing or empty groups become null in the copy; others get a fresh array, so later
        // writes to one instance do not reach the other.
        if (alarmOutputs[i] != null && alarmOutputs[i].length > 0) {
          ret.alarmOutputs[i] = new int[alarmOutputs[i].length];
          System.arraycopy(alarmOutputs[i], 0, ret.alarmOutputs[i], 0, alarmOutputs[i].length);
        } else {
          ret.alarmOutputs[i] = null;
        }
      }
    }
    return ret;
  }
  
  public final CameraStatus getStatus(int cameraIndex) {
    CameraStatus ret = CameraStatus.INACTIVE;
    synchronized (statuses) {
      // Indices at or past cameraCount report INACTIVE; a negative index throws
      // ArrayIndexOutOfBoundsException.
      if (cameraIndex < cameraCount)
        ret = statuses[cameraIndex];
    }
    return ret;
  }
  
  public final String getName(Context context, int cameraIndex) {
    String name = "";
    synchronized (customNames) {
      if (cameraIndex < this.cameraCount)
        name = customNames[cameraIndex];
      // A null or empty custom name, or an index past cameraCount, falls back to the camera
      // resource string plus the one-based index, so index 0 gives that string followed by 1.
      if (name == null || name.isEmpty())
        name = context.getString(R.string.RS_CAM) + (cameraIndex + 1);
    }
    return name;
  }

  public final void setAlarmOutputs(int cameraIndex, RStatus status) {
    synchronized (alarmOutputs) {
      int[] rAlarmOutCount = status.getAlarmOutCount();
      if (rAlarmOutCount != null && rAlarmOutCount.length > 0) {
        // The group array is allocated on the first non-empty update and reused afterwards; a null
        // or empty count array leaves the stored one unchanged.
        if (alarmOutputs[cameraIndex] == null)
          alarmOutputs[cameraIndex] = new int[rAlarmOutCount.length];
        System.arraycopy(rAlarmOutCount, 0, alarmOutputs[cameraIndex], 0, rAlarmOutCount.length);
      }
    }
  }

  public final boolean setStatus(int cameraIndex, CameraStatus status) {
    boolean ret = true;
    synchronized (statuses) {
      if (status == CameraStatus.UNKNOWN) {
        // The first unknown status of a camera is stored as inactive;
        // later unknown statuses for it are rejected.
        if (pendingUnknown.contains((int) cameraIndex)) {
          ret = false;
        } else {
          pendingUnknown.add((int) cameraIndex);
          statuses[cameraIndex] = CameraStatus.INACTIVE;
        }
      } else {
        // Other statuses overwrite directly and leave pendingUnknown as is, so a camera that once
        // went unknown still has later unknowns rejected.
        statuses[cameraIndex] = status;
      }
    }
    return ret;
  }

  public final boolean updateStatus(int cameraIndex, RStatus status, int groupCount) {
    boolean ret = false;
    // Java monitors are reentrant, so calling setStatus while holding the statuses lock is
    // allowed, and conversion and store happen as one step.
    synchronized (statuses) {
      CameraStatus st = CameraStatus.fromCameraStatus(status.getCameraStatus(groupCount));
      ret = setStatus(cameraIndex, st);
    }
    return ret;
  }

  public final String[] getNames(Context context) {
    String[] names;
    synchronized (customNames) {
      names = new String[cameraCount];
      Arrays.fill(names, "");
      for (int i = 0; i < cameraCount; ++i) {
        // getName takes the customNames lock again, which reentrancy allows; the result always has
        // exactly cameraCount entries.
        names[i] = getName(context, i);
      }
    }
    return names;
  }
  
  public final void setCustomName(int cameraIndex, RStatus status, int groupCount) {
    synchronized (customNames) {
      customNames[cameraIndex] = status.getCameraDescription(groupCount).toString();
    }
  }

  public final boolean isPendingUnknown(int cameraIndex) {
    boolean ret = false;
    synchronized (statuses) {
      ret = pendingUnknown.contains((int) cameraIndex);
    }
    return ret;
  }

  public final int getPtzFlags(int cameraIndex) {
    int flag = 0;
    synchronized (ptzFlags) {
      if (ptzFlags != null && cameraIndex < ptzFlags.length)
        flag = ptzFlags[cameraIndex];
    }
    // Dewarp flags from the renderer are ORed in outside the lock, so a camera with no stored PTZ
    // bits can still return nonzero.
    flag |= RRendererWrapper.getInstance().getDewarpFlags(cameraIndex);
    return flag;
  }

  public final void setPtzFlags(int cameraIndex, RStatus status, int groupCount) {
    synchronized (ptzFlags) {
      ptzFlags[cameraIndex] = status.getPtz(groupCount);  
    }
  }

  @Override
  public final Object clone() {
    // Returns the deep copy from copy instead of calling Object.clone, so no Cloneable declaration
    // is needed.
    return this.copy();
  }

  public final void setAudioIn(int cameraIndex, RStatus status, int groupCount) {
    synchronized (audioIn) {
      audioIn[cameraIndex] = status.getAudioInStatus(groupCount);
    }
  }

  public final int[] getAlarmOutputs(int cameraIndex) {
    int[] ret = null;
    synchronized (alarmOutputs) {
      // The camera index is first mapped to a group through slots; a group past the four entries,
      // or one with no data, yields null.
      int group = slots[cameraIndex];
      int[] ar = null;
      if (group < alarmOutputs.length)
        ar = alarmOutputs[group];
      if (ar != null) {
        ret = new int[ar.length];
        System.arraycopy(ar, 0, ret, 0, ret.length);
      }
    }
    return ret;
  }

  public final void setAudioOut(int cameraIndex, RStatus status, int groupCount) {
    synchronized (audioOut) {
      audioOut[cameraIndex] = status.getAudioOutStatus(groupCount);
    }
  }

  public final boolean hasAudioIn(int cameraIndex) {
    boolean ret = false;
    synchronized (audioIn) {
      // A nonzero stored audio status counts as present; indices at or past cameraCount report
      // false.
      if (audioIn != null && cameraCount > cameraIndex)
        ret = audioIn[cameraIndex] != 0;
    }
    return ret;
  }

  public final boolean hasAudioOut(int cameraIndex) {
    boolean ret = false;
    synchronized (audioOut) {
      if (audioOut != null && cameraCount > cameraIndex)
        ret = audioOut[cameraIndex] != 0;
    }
    return ret;
    }
}
