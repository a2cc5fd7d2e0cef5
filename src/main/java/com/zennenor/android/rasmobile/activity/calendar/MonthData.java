/*
 * Groups the DayMarks of one year in a live map keyed by Integer. Equality and hash depend only on
 * the year; the hash is the year shifted left by 16, so year 1 hashes to 0x10000.
 */
package com.zennenor.android.rasmobile.activity.calendar;

import android.annotation.SuppressLint;

import java.util.HashMap;

/**
 * Day marks of one year.
 */
public final class MonthData {
	private int year = 0;
	@SuppressLint("UseSparseArrays")
	private HashMap<Integer, DayMarks> days = new HashMap<Integer, DayMarks>();
	
	public MonthData(final int year) {
		this.year = year;
	}
	
	public final HashMap<Integer, DayMarks> getMonths() {
		return days;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public final boolean equals(Object another) {
		return (year == ((MonthData) another).year);
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public final int hashCode() {
		return (year << 16);
	}
}
