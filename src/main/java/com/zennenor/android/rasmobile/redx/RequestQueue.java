/*
 * Holds pending searcher requests in a blocking FIFO queue. enqueue turns a request type and
 * Bundle into a task, and a consumer blocks in take. peekType and isEmpty let that consumer
 * inspect the head without removing it.
 */
package com.zennenor.android.rasmobile.redx;

import android.os.Bundle;
import android.util.Log;

import com.zennenor.android.redx.RDateTime;

import java.util.concurrent.LinkedBlockingQueue;

public final class RequestQueue {
  /**
   * Package-private so a time-list task can clear it after a failed date toggle.
   */
  LinkedBlockingQueue<QueuedRequest> queue =
      new LinkedBlockingQueue<QueuedRequest>();
  
  public final QueuedRequest take() {
    QueuedRequest item = null;
    try {
      item = queue.take();
    } catch (InterruptedException e) {
      Log.e(RSearcherWrapper.TAG, e.toString());
      e.printStackTrace();
    }
    return item;
  }

  public final void enqueue(RequestType type, Bundle bundle) {
    try {
      switch (type) {
      case SET_CAMERA_LIST: {
        // The initial camera defaults to 0 when the bundle lacks the key.
        int cameraIndex = bundle.getInt("INITIAL_CAMERA", 0);
        Runnable task = new SetCameraListTask(cameraIndex);
        queue.put(new QueuedRequest(type, task));
      }
        break;
      case REQUEST_TIME_LIST: {
        RDateTime time = (RDateTime) bundle.getParcelable("DATE_TIME");
        RequestTimeListTask task = new RequestTimeListTask(this, time);
        queue.put(new QueuedRequest(type, task));
      }
        break;
      case MOVE_TO: {
        RDateTime time = (RDateTime) bundle.getParcelable("DATE_TIME");
        MoveToTask task = new MoveToTask(time);
        queue.put(new QueuedRequest(type, task));
      }
        break;
      // UNDEFINED and any unlisted type add nothing to the queue.
      case UNDEFINED:
        break;
      default:
        break;
      }
    } catch (InterruptedException e) {
      e.printStackTrace();
      Log.e(RSearcherWrapper.TAG, e.toString());
    }
  }

  public final RequestType peekType() {
    QueuedRequest head = queue.peek();
    // An empty queue reports UNDEFINED, the same as a head request of that type.
    return (head == null ? RequestType.UNDEFINED : head.type);
  }

  public final boolean isEmpty() {
    return queue.isEmpty();
  }

  public final void clear() {
    queue.clear();
  }
}
