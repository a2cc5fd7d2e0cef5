/*
 * Callbacks through which SessionManager passes audio link changes, preset names, alerts, status
 * changes, frame details and disconnects to its one registered listener.
 */
package com.zennenor.android.rasmobile.redx;

import com.zennenor.android.rasmobile.store.FrameInfo;
import com.zennenor.android.redx.RDisconnectInfo;

public interface SessionListener
{
    void onAudioConnected();

    void onAudioDisconnected();

    void onPtzPresets(String[] names);

    void onAlert(int channel, FeatureSet features);

    void onStatusChanged();

	void onFrameInfo(FrameInfo frameInfo);

    void onDisconnect(int channel, RDisconnectInfo disconnectInfo);
}
