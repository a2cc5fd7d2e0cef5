/*
 * When a PTZ preset is picked, asks the session to move to that preset on the channel given by the
 * live view's firstFreeChannel.
 */
package com.zennenor.android.rasmobile.activity;

import com.zennenor.android.rasmobile.activity.dialog.PresetCallback;
import com.zennenor.android.rasmobile.redx.SessionManager;

final class WatchChannelCallback implements PresetCallback
{
    private WatchActivity activity;

    WatchChannelCallback(WatchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onPresetSelected(int n)
    {
        SessionManager.getInstance().movePtzPreset(this.activity.liveView.firstFreeChannel(), n);
    }
}
