/*
 * Queued task that moves the searcher to the time held in the given date-time.
 */
package com.zennenor.android.rasmobile.redx;

import com.zennenor.android.redx.RDateTime;

final class MoveToTask implements Runnable {
  private RDateTime time;
  MoveToTask(RDateTime time) { this.time = time; }
  @Override
  public final void run() {
    RSearcherWrapper.getInstance().setTime(this.time.getTime());
  }
}
