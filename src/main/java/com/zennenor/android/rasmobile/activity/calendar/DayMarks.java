/*
 * Holds the set of marked day numbers for one month of one year. Equality and hash use only year
 * and month, so the day set can change while the object sits in a hash collection. The constructor
 * takes month before year.
 */
package com.zennenor.android.rasmobile.activity.calendar;

import java.util.HashSet;

/**
 * Marked days of one month.
 */
public final class DayMarks implements Comparable<Object> {
	int year = 0;
	private int month = 0;
	private HashSet<Integer> days = new HashSet<Integer>();
	
	public DayMarks(final int month, final int year) {
		this.year = year;
		this.month = month;
	}

	public final int getYear() {
		return year;
	}

	public final int getMonth() {
		return month;
	}
	
	public final HashSet<Integer> getDays() {
		return days;
	}

	@Override
	public final int compareTo(Object another) {
		return (hashCode() - ((DayMarks) another).hashCode());
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public final boolean equals(Object another) {
		return (year == ((DayMarks) another).year
			 && month == ((DayMarks) another).month);
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public final int hashCode() {
		// Packs the year from bit 16 up and the month from bit 8 up: year 1, month 2 gives
		// 0x10200. compareTo subtracts these values, so it orders by year, then month.
		return ((year << 16) | (month << 8));
	}
}
