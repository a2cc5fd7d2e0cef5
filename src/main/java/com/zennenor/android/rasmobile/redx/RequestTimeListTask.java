/*
 * Asks the searcher to toggle the given date. If that fails, it clears the owning queue, dropping
 * every request still pending.
 */
package com.zennenor.android.rasmobile.redx;

import com.zennenor.android.redx.RDateTime;

final class RequestTimeListTask implements Runnable {
  private RequestQueue owner = null;
  private RDateTime time = null;
  RequestTimeListTask(RequestQueue owner, RDateTime time) {
    this.owner = owner;
    this.time = time;
  }
  @Override
  public final void run() {
    boolean ok = RSearcherWrapper.getInstance().toggleDate(time.getDate());
    if (!ok) owner.queue.clear();
  }
}
