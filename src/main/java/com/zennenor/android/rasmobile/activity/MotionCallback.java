/*
 * Forwards display events to the session. Each frame timestamp goes to SessionManager.setRenderer,
 * and each motion command goes to applyMotion, whose boolean result is returned unchanged.
 */
package com.zennenor.android.rasmobile.activity;

import com.zennenor.android.redx.RMotionCommand;
import com.zennenor.android.rasmobile.activity.display.MotionListener;
import com.zennenor.android.rasmobile.redx.SessionManager;

final class MotionCallback implements MotionListener
{
    @Override
    public final void onFrameTimestamp(long l)
    {
        SessionManager.getInstance().setRenderer(l);
    }

    @Override
    public final boolean onMotion(int n, RMotionCommand rMotionCommand)
    {
        return SessionManager.getInstance().applyMotion(n, rMotionCommand);
    }
}
