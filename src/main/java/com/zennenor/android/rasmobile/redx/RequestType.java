/*
 * Kinds of request the queue accepts; UNDEFINED marks no request.
 */
package com.zennenor.android.rasmobile.redx;

public enum RequestType {
  UNDEFINED,
  SET_CAMERA_LIST,
  REQUEST_TIME_LIST,
  MOVE_TO,
}
