/*
 * Keeps the state of one search: the device, up to 64 camera names, the date list, a 24-slot hour
 * mask, events, query condition, a searching flag, and an hour timeline. reset returns every field
 * to its empty default. getTime advances the timeline one hour per call.
 */
package com.zennenor.android.rasmobile.redx;

import com.zennenor.android.rasmobile.store.DeviceInfo;
import com.zennenor.android.rasmobile.util.StringResources;
import com.zennenor.android.redx.RDate;
import com.zennenor.android.redx.REvent;
import com.zennenor.android.redx.REventQueryCondition;
import com.zennenor.android.redx.RTime;
import com.siemens.android.ras.R;

import java.util.Arrays;

public final class SearchSession {
  DeviceInfo camera = null;
  final String[] cameraNames = new String[64];
  RDate[] dates = null;
  boolean[] hourMask = new boolean[24];
  REvent[] events = null;
  REventQueryCondition condition = null;
  boolean searching = false;
  HourIterator timeline = null;
  int cameraCountValue = 0;

  // Starts a new hour timeline from the given time; a null time keeps the current one.
  static void setTimeline(SearchSession session, RTime time) {
    if (time != null) {
      session.timeline = new HourIterator(time);
    }
  }

  public final void reset() {
    this.camera = null;
    for (int i = 0; i < this.cameraNames.length; ++i)
      this.cameraNames[i] = StringResources.getString(R.string.RS_CAM) + (i+1);
    this.dates = null;
    Arrays.fill(hourMask, false);
    this.events = null;
    this.condition = null;
    this.searching = false;
    this.timeline = null;
    this.cameraCountValue = 0;
  }
  
  public final String[] getCameraNames() {
    // Only the first cameraCountValue names are copied, so after reset the result is empty.
    String[] ret = new String[this.cameraCountValue];
    System.arraycopy(this.cameraNames, 0, ret, 0, ret.length);
    return ret;
  }

  public final RDate[] getDates() {
    return this.dates;
  }

  public final boolean[] getHourMask() {
    // Returns the live array, so changes made by callers affect the session.
    return this.hourMask;
  }

  public final REvent[] getEvents() {
    return this.events;
  }

  public final REventQueryCondition getCondition() {
    return this.condition;
  }

  public final void clearTimeline() {
    this.timeline = null;
  }

  public final RTime getTime() {
    // Each call advances the timeline; null means there is no timeline or its hours are used up.
    return (this.timeline != null ? this.timeline.next() : null);
  }

}
