/*
 * Lists camera states, each with an integer code: negative codes for connection phases and 0 to 5
 * for the values reported by status updates.
 */
package com.zennenor.android.rasmobile.redx;

public enum CameraStatus {
  CONNECTING(-990), CONNECTED(-980), DISCONNECTED(-970), INACTIVE(0), ACTIVE(1), COVERT_LV_1(3), COVERT_LV_2(4), NO_VIDEO(2), UNKNOWN(5);
  
  private int _val;
  private CameraStatus(int v) {
    _val = v;
  }
  
  public final int value() {
    return this._val;
  }
  
  static public CameraStatus fromCameraStatus(int status) {
    // Codes 0 to 5 map to the matching enum entry; any other code, including the negative
    // connection codes, yields UNKNOWN.
    CameraStatus s = UNKNOWN;
    switch (status) {
    case 0:
      s = INACTIVE;
      break;
    case 1:
      s = ACTIVE;
      break;
    case 2:
      s = NO_VIDEO;
      break;
    case 3:
      s = COVERT_LV_1;
      break;
    case 4:
      s =  COVERT_LV_2;
      break;
    case 5:
      s = UNKNOWN;
      break;
    }
    
    return s;
  }
}
