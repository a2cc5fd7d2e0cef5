/*
 * Forwards source-selection events to the watch activity, switching it to the NVR or camera
 * source, and maps cancel to the audio action.
 */
package com.zennenor.android.rasmobile.activity;

import com.zennenor.android.rasmobile.activity.dialog.SourceListener;
import com.zennenor.android.rasmobile.redx.SessionManager;

final class WatchEventListener implements SourceListener {
    private WatchActivity activity;
    
    WatchEventListener(WatchActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onNvrSelected() {
        activity.switchToNvr();
    }

    @Override
    public final void onCameraSelected() {
        activity.switchToCamera();
    }

    /**
     * Cancelling while the audio is connected sends 11213112, the same command as the long-press
     * audio entry.
     */
    @Override
    public final void onCancel() {
        // Without a connected audio session, cancelling does nothing.
        if (SessionManager.getInstance().isAudioConnected()) {
            activity.controlPanel.selectAction(11213112);
        }
    }
}
