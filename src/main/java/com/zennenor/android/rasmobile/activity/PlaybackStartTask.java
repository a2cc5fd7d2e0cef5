/*
 * Runs on the activity's handler after a camera is chosen. It asks the search view to attach that
 * camera with SCREEN_ATTACHMENT 30. On success it applies the camera selection, switches to mode
 * 101 and seeks the searcher to the saved time; on failure it switches to mode -10.
 */
package com.zennenor.android.rasmobile.activity;

import android.os.Bundle;

import com.zennenor.android.rasmobile.redx.RSearcherWrapper;
import com.zennenor.android.redx.RTime;

final class PlaybackStartTask implements Runnable {
    private PlaybackCallback callback;
    private int position;
    private RTime time;

    PlaybackStartTask(PlaybackCallback playbackCallback, int pos, RTime rTime) {
        callback = playbackCallback;
        position = pos;
        time = rTime;
    }

    @Override
    public final void run() {
        Bundle bundle = new Bundle();
        bundle.putInt("SCREEN_ATTACHMENT", 30);
        if (!callback.activity.searchView.dispatchMessage(position, bundle)) {
            callback.activity.applyMode(-10);
        } else {
            callback.activity.applyCameraSelection();
            callback.activity.applyMode(101);
            RSearcherWrapper.getInstance().seekToTime(time);
        }
    }
}
