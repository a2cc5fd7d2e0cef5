/*
 * Camera-list callback that starts playback for the chosen camera. It falls back to camera 0 for
 * an index the search view rejects and clears loading and pending state. It then posts
 * PlaybackStartTask to the activity's handler.
 */
package com.zennenor.android.rasmobile.activity;

import com.zennenor.android.rasmobile.activity.dialog.CameraListCallback;
import com.zennenor.android.redx.RTime;
import com.zennenor.android.redx.util.DateConverter;

final class PlaybackCallback implements CameraListCallback {
    final SearchActivity activity;

    PlaybackCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
    }

    @Override
    public final void onSelect(int index) {
        if (!activity.searchView.isValidChannel(index)) index = 0;
        SearchActivity.setLoading(activity, false);
        // The time is captured now, so the task seeks to the view's time at the moment of
        // selection, not at the moment the task runs.
        RTime time = DateConverter.millisToRTime(activity.searchView.getCurrentTime());
        SearchActivity.clearPending(activity);
        activity.getHandler().post(new PlaybackStartTask(this, index, time));
    }
}
