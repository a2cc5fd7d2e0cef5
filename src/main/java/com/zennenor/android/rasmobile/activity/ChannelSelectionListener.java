/*
 * Callback for the camera list dialog: picking an entry selects that channel slot in the live
 * view, and an invalid index falls back to slot 0.
 */
package com.zennenor.android.rasmobile.activity;

import com.zennenor.android.rasmobile.activity.alarm.PushToTalkStyle;
import com.zennenor.android.rasmobile.activity.dialog.CameraListCallback;
import com.zennenor.android.rasmobile.redx.SessionManager;

final class ChannelSelectionListener implements CameraListCallback
{
    private WatchActivity activity;
    private int channelIndex;

    ChannelSelectionListener(WatchActivity activity, int channelIndex)
    {
        this.activity = activity;
        this.channelIndex = channelIndex;
    }

    @Override
    public final void onDismiss()
    {
    }

    @Override
    public final void onSelect(int index)
    {
        if ( !activity.liveView.isValidChannel(index) )
        {
            index = 0;
        }
        // Runs before selectChannelSlot, so channelIndex still holds the slot from when the dialog
        // was built. An invalid pick mapped to 0 counts as a change unless channelIndex is already
        // 0.
        if (this.channelIndex != index && SessionManager.getInstance().isAudioConnected() && activity.currentMode != PushToTalkStyle.NVR)
        {
            activity.controlPanel.selectAction(11213112);
        }
        activity.liveView.selectChannelSlot(index);
    }
}
