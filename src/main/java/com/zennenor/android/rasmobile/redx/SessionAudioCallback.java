/*
 * Hands each captured audio frame to the session of the active slot, tagged with that slot's
 * camera number, and reports false when that slot has no open session.
 */
package com.zennenor.android.rasmobile.redx;

import com.zennenor.android.rasmobile.audio.FrameConsumer;

final class SessionAudioCallback implements FrameConsumer {
  private SessionManager manager;

  SessionAudioCallback(SessionManager manager) {
    this.manager = manager;
  }

  @Override
  public final boolean onFrame(byte[] buffer, int offset) {
    WatcherSession session = (WatcherSession) (manager.getSessionAt(manager.activeIndex));
    return (session != null) ? session.sendAudioData(buffer, offset, manager
        .getCamera(manager.activeIndex)) : false;
  }
}
