package com.zennenor.android.rasmobile.redx;

import com.zennenor.android.redx.RAudioFormat;
import com.zennenor.android.redx.RDateTime;
import com.zennenor.android.redx.RSize;
import com.zennenor.android.redx.RStatus;
import com.zennenor.android.redx.RString;

/**
 * Receives a watcher session's audio, frame, PTZ preset and status callbacks. There are no default
 * methods, so every callback must be implemented.
 */
public interface WatcherSessionListener {
  void onReceivingAudioFormat(int sessionId, int channel, RAudioFormat format);
  void onFrame(int sessionId, int camera, RString fileName, RDateTime date, long duration, RSize size, RSize frameSize);
  void onAudioData(int sessionId, int channel, byte[] data);
  void onPtzPresets(int sessionId, int channel, String[] names);
  void onStatus(int sessionId, RStatus status);
  void onAudioDisconnected(int sessionId, int channel);
  void onSendingAudioFormat(int sessionId, int channel, RAudioFormat format);
  void onAudioConnected();
}
