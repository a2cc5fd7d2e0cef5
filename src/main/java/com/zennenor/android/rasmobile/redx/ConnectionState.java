/*
 * Connection phases with integer codes; fromInteger turns a code back into a phase.
 */
package com.zennenor.android.rasmobile.redx;

public enum ConnectionState {
  NONE(-1), CONNECTING(0), CONNECTED(1), DISCONNECTING(2), DISCONNECTED(3), RECONNECTING(4);

  private int _value;

  private ConnectionState(int value) {
    _value = value;
  }

  static public ConnectionState fromInteger(int value) {
    ConnectionState ret = NONE;
    switch (value) {
    case 0:
      ret = CONNECTING;
      break;
    case 1:
      ret = CONNECTED;
      break;
    case 2:
      ret = DISCONNECTING;
      break;
    case 3:
      ret = DISCONNECTED;
      break;
    case 4:
      ret = RECONNECTING;
    // Case 4 falls through only to this break, so it keeps RECONNECTING; -1, 5 and unlisted values
    // leave NONE.
    case -1:
    case 5:
      break;
    }
    return ret;
  }

  public int toInteger() {
    return this._value;
  }

}
