/*
 * Callback for device info arrival, its result, error type codes, and completion.
 */
package com.zennenor.android.rasmobile.redx;

import com.zennenor.android.redx.RDeviceInfo;

public interface DeviceListener {
  void onDeviceInfo(RDeviceInfo info);
  void onDeviceInfoResult(boolean result, RDeviceInfo info);
  void onError(int type);
  void onFinished();
}
