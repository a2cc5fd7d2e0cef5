/*
 * Pairs a request type with the task that carries it out.
 */
package com.zennenor.android.rasmobile.redx;

public final class QueuedRequest {
  public RequestType type = RequestType.UNDEFINED;
  public Runnable task = null;
  
  public QueuedRequest(RequestType type, Runnable task) {
    this.type = type;
    this.task = task;
  }
}
