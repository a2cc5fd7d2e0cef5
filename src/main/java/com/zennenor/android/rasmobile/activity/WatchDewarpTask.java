package com.zennenor.android.rasmobile.activity;

import com.zennenor.android.redx.RVideoDewarpInfo;

/**
 * Hands the renderer's dewarp info for a camera to its tile on the UI thread.
 */
final class WatchDewarpTask implements Runnable
{
    private WatchActivity activity;
    private int cameraIndex;
    private RVideoDewarpInfo info;

    WatchDewarpTask(WatchActivity activity, int cameraIndex, RVideoDewarpInfo info)
    {
        this.activity = activity;
        this.cameraIndex = cameraIndex;
        this.info = info;
    }

    @Override
    public final void run()
    {
        activity.liveView.setDewarpInfo(cameraIndex, info);
    }
}
