/*
 * Forwards player view events to the shared searcher. Each frame timestamp goes to setRenderer.
 * Each motion command goes to sendMotion with its camera index, and the boolean result goes back
 * to the caller.
 */
package com.zennenor.android.rasmobile.activity;

import com.zennenor.android.rasmobile.activity.display.MotionListener;
import com.zennenor.android.rasmobile.redx.RSearcherWrapper;
import com.zennenor.android.redx.RMotionCommand;

final class PlayerControlCallback implements MotionListener {
    @Override
    public final void onFrameTimestamp(long timestamp) {
        RSearcherWrapper.getInstance().setRenderer(timestamp);
    }

    @Override
    public final boolean onMotion(int cameraIndex, RMotionCommand command) {
        return RSearcherWrapper.getInstance().sendMotion(cameraIndex, command);
    }
}
