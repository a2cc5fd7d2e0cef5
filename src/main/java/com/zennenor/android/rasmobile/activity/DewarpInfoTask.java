package com.zennenor.android.rasmobile.activity;

import com.zennenor.android.rasmobile.activity.display.CameraGridView;
import com.zennenor.android.redx.RVideoDewarpInfo;

/**
 * Hands the renderer's dewarp info for a camera to its grid (live or search) on the UI thread.
 */
final class DewarpInfoTask implements Runnable
{
    private CameraGridView grid;
    private int cameraIndex;
    private RVideoDewarpInfo info;

    DewarpInfoTask(CameraGridView grid, int cameraIndex, RVideoDewarpInfo info)
    {
        this.grid = grid;
        this.cameraIndex = cameraIndex;
        this.info = info;
    }

    @Override
    public final void run()
    {
        grid.setDewarpInfo(cameraIndex, info);
    }
}
