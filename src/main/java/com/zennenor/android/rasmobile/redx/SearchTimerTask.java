package com.zennenor.android.rasmobile.redx;

import java.util.TimerTask;

final class SearchTimerTask extends TimerTask {
  private RSearcherWrapper searcher = null;
  SearchTimerTask(RSearcherWrapper searcher) {
    this.searcher = searcher;
  }

  @Override
  public final void run() {
    // The searcher is disconnected only while connected or connecting; otherwise the tick does
    // nothing.
    if (searcher.isConnected() || searcher.isConnecting())
      searcher.disconnect();
  }
}
