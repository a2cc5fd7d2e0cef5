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
  void onReceivingAudioFormat(int camera, int codec, RAudioFormat format);
  void onFrame(int index, int type, RString title, RDateTime offset, long elapsed, RSize width, RSize height);
  void onAudioData(int camera, int type, byte[] frame);
  void onPtzPresets(int start, int count, String[] names);
  void onStatus(int type, RStatus replyStatus);
  void onAudioDisconnected(int status, int reason);
  void onSendingAudioFormat(int result, int flag, RAudioFormat format);
  void onAudioConnected();
}
