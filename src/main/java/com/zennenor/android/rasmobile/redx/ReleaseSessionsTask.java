/*
 * Timer task that, when it fires, releases the manager's sessions through checkConnections if any
 * session is connected or some counted session has not connected.
 */
package com.zennenor.android.rasmobile.redx;

import java.util.TimerTask;

final class ReleaseSessionsTask extends TimerTask {
  private SessionManager manager = null;

  ReleaseSessionsTask(SessionManager manager) {
    super();

    this.manager = manager;
  }

  @Override
  public final void run() {
    if (manager.hasSessions() ||
        manager.hasOtherSessions()) {
      manager.checkConnections();
    }
  }
}
