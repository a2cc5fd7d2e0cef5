/*
 * Callback for changes to a group's connection state and to individual cameras.
 */
package com.zennenor.android.rasmobile.redx;

public interface ConnectionListener {
  void onConnectionChanged(int groupIndex, ConnectionState state);
  void onCameraChanged(int index);
}
