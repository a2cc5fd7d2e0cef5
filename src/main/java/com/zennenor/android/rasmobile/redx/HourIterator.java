/*
 * Produces the hours to visit around a start time, nearest first, limited to hours set in the
 * searcher's hour mask.
 */
package com.zennenor.android.rasmobile.redx;

import com.zennenor.android.redx.RTime;

import java.util.ArrayList;

public final class HourIterator {
  private RTime time = null;
  private int index = 0;
  private ArrayList<Integer> hours = new ArrayList<Integer>();

  public HourIterator(RTime time) {

    this.time = time;
    boolean[] hourMask = RSearcherWrapper.getInstance().getState().getHourMask();
    final int len = 24;
    this.hours.add(time.getHour());
    // The start hour is added whatever the mask says, then later and earlier hours alternate by
    // distance; starting at 10 with only 9 and 11 masked gives 10, 11, 9.
    for (int i = 1; i < len; ++i) {
      int hour = this.time.getHour() + i;
      int hourPrev = this.time.getHour() - i;
      if (hour < 24 && hourMask[hour])
        this.hours.add(hour);
      if (hourPrev >= 0 && hourMask[hourPrev])
        this.hours.add(hourPrev);
    }
  }

  public final RTime next() {
    RTime ret = null;
    if (index < this.hours.size()) {
      // The same RTime instance is changed and returned on every call; null means the list is used
      // up.
      this.time.setHour(this.hours.get(index++));
      ret = this.time;
    }
    return ret;
  }
}
