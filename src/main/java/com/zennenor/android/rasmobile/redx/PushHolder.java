/*
 * Gives one shared RPush instance, created on the first call.
 */
package com.zennenor.android.rasmobile.redx;

import com.zennenor.android.redx.push.RPush;

public final class PushHolder {
  private static RPush push = null;
  public static RPush getPush() {
    if (push == null)
      push = new RPush();
    return push;
  }
}
