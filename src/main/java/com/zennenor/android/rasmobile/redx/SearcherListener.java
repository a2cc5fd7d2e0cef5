package com.zennenor.android.rasmobile.redx;

import com.zennenor.android.rasmobile.store.FrameInfo;
import com.zennenor.android.redx.RDate;
import com.zennenor.android.redx.RDisconnectInfo;

/**
 * Receives what RSearcherWrapper hears from the searcher, on the searcher's callback thread; only
 * onDateUnavailable comes from a queued request, which runs on the UI thread.
 */
public interface SearcherListener {
    public void onCameraCount(int count);
    public void onSingleCamera();
    public void onDisconnected(int reason, RDisconnectInfo info);
    public void onTask(Runnable task);
    public void onSeekDone();
    public void onFrame(FrameInfo frame);
    public void onFrameStopped();
    public void onNoFrames();
    public void onNoTimeAvailable();
    public void onDateUnavailable(RDate date);
    public void onDatesReceived();
    public void onEventsReceived();
    public void onTimeSlotsReceived();
}
