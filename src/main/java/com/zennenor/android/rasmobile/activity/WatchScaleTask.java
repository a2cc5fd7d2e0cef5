package com.zennenor.android.rasmobile.activity;

/**
 * Hands the renderer's render status for a camera to the grid on the UI thread.
 */
final class WatchScaleTask implements Runnable
{
    private WatchActivity activity;
    private int cameraIndex;
    private int status;

    WatchScaleTask(WatchActivity activity, int cameraIndex, int status)
    {
        this.activity = activity;
        this.cameraIndex = cameraIndex;
        this.status = status;
    }

    @Override
    public final void run()
    {
        activity.liveView.setPlayMode(cameraIndex, status);
    }
}
