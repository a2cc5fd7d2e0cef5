package com.zennenor.android.rasmobile.activity;

import com.zennenor.android.rasmobile.activity.display.CameraGridView;

/**
 * Hands the renderer's render status for a camera to its grid (live or search) on the UI thread.
 */
final class RenderStatusTask implements Runnable
{
    private CameraGridView grid;
    private int cameraIndex;
    private int status;

    RenderStatusTask(CameraGridView grid, int cameraIndex, int status)
    {
        this.grid = grid;
        this.cameraIndex = cameraIndex;
        this.status = status;
    }

    @Override
    public final void run()
    {
        grid.setPlayMode(cameraIndex, status);
    }
}
