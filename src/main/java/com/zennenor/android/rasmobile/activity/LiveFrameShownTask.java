package com.zennenor.android.rasmobile.activity;

/**
 * A visible frame arrived while the screen was still following the cameras that have data, so
 * live mode ends: page changes now reselect cameras.
 */
final class LiveFrameShownTask implements Runnable
{
    private SearchActivity activity;

    LiveFrameShownTask(SearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        SearchActivity.clearLiveMode(activity);
    }
}
