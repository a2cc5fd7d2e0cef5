/*
 * Push-to-talk handler for the watch screen. Press and release swap which audio direction
 * SessionManager has on, and in camera mode the live view's two selector items follow the results.
 */
package com.zennenor.android.rasmobile.activity;

import com.zennenor.android.rasmobile.activity.alarm.PushToTalkStyle;
import com.zennenor.android.rasmobile.activity.widget.PressCallback;
import com.zennenor.android.rasmobile.redx.SessionManager;

final class WatchModeListener implements PressCallback {
    private WatchActivity activity;
    
    WatchModeListener(WatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRelease() {
        // Acts only while the audio is connected; other modes are ignored.
        if (SessionManager.getInstance().isAudioConnected()) {
            // Release reverses the press: capture input goes off, then audio input goes back on.
            // Each selector item changes only when its setter returns true.
            if (activity.currentMode == PushToTalkStyle.Camera) {
                if (SessionManager.getInstance().setCaptureInput(false)) {
                    activity.liveView.setSecondItemSelected(false);
                }
                if (SessionManager.getInstance().setAudioInputEnabled(true)) {
                    activity.liveView.setFirstItemSelected(true);
                }
            } else if (activity.currentMode == PushToTalkStyle.NVR) {
                // In NVR mode the setter results are ignored and no view is updated.
                SessionManager.getInstance().setPlaybackOutput(false);
                SessionManager.getInstance().setAudioOutputEnabled(true);
            }
        }
    }
    
    @Override
    public final void onPress() {
        if (SessionManager.getInstance().isAudioConnected()) {
            // Press in camera mode turns audio input off and capture input on. If a setter returns
            // false, its selector item is left as it was.
            if (activity.currentMode == PushToTalkStyle.Camera) {
                if (SessionManager.getInstance().setAudioInputEnabled(false)) {
                    activity.liveView.setFirstItemSelected(false);
                }
                if (SessionManager.getInstance().setCaptureInput(true)) {
                    activity.liveView.setSecondItemSelected(true);
                }
            } else if (activity.currentMode == PushToTalkStyle.NVR) {
                // Press in NVR mode turns audio output off before turning playback output on, the
                // reverse of release.
                SessionManager.getInstance().setAudioOutputEnabled(false);
                SessionManager.getInstance().setPlaybackOutput(true);
            }
        }
    }
}
