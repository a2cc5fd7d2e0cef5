package com.zennenor.android.rasmobile.redx;

import com.zennenor.android.redx.RAudioFormat;
import com.zennenor.android.redx.RDateTime;
import com.zennenor.android.redx.RSize;
import com.zennenor.android.redx.RStatus;
import com.zennenor.android.redx.RString;

/**
 * Receives search results and playback data. There are no default methods, so every callback must
 * be implemented.
 */
public interface SearchCallback {
  void onAudioFormat(int camera, int codec, RAudioFormat format);
  void onEvent(int index, int type, RString title, RDateTime offset, long elapsed, RSize width, RSize height);
  void onData(int camera, int type, byte[] frame);
  void onNames(int start, int count, String[] names);
  void onStatus(int type, RStatus replyStatus);
  void onCount(int status, int reason);
  void onAudioChange(int result, int flag, RAudioFormat format);
  void onEnd();
}
