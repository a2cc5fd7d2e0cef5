/*
 * Parcelable year, month and day triple with no range checks on any value. A zero in any field
 * marks the date as unset. writeToParcel writes the three ints in a fixed order that any reader
 * must follow.
 */
package com.zennenor.android.redx;

import android.os.Parcel;
import android.os.Parcelable;

import com.zennenor.android.redx.annotation.JNIimplement;

import java.util.Locale;

@JNIimplement
@SuppressWarnings("WeakerAccess")
public final class RDate implements Parcelable
{
	@JNIimplement
	public static final Creator<RDate> CREATOR = new RDateCreator();

	final static String TAG = RDate.class.getSimpleName();

	@JNIimplement
	int _year;
	@JNIimplement
	int _month;
	@JNIimplement
	int _day;

	@JNIimplement
	public RDate()
	{
		_year = 0;
		_month = 0;
		_day = 0;
	}

	/**
	 * The values are stored as given: month 13 or day 40 are accepted.
	 */
	public RDate(int year, int month, int day)
	{
		_year = year;
		_month = month;
		_day = day;
	}

	public final int getYear()
	{
		return _year;
	}

	public final int getMonth()
	{
		return _month;
	}

	public final int getDay()
	{
		return _day;
	}

	/**
	 * `from` must be non-null; the three ints are copied, so the two objects stay independent.
	 */
	public final void copyFrom(RDate from)
	{
		_year = from._year;
		_month = from._month;
		_day = from._day;
	}

	public final void setDate(int year, int month, int day)
	{
		_year = year;
		_month = month;
		_day = day;
	}

	public final boolean isValid()
	{
		// The default constructor yields 0/0/0, so a fresh RDate is invalid until set.
		return (_year != 0 && _month != 0 && _day != 0);
	}

	@Override
	@JNIimplement
	public final int describeContents()
	{
		return 0;
	}

	@Override
	public final boolean equals(Object o)
	{
		// For the same instance Object.equals returns true; for null it returns false.
		if (this == o || o == null)
			return super.equals(o);

		if (!(o instanceof RDate))
			return false;

		RDate other = (RDate)o;
		return (_year == other._year && _month == other._month && _day == other._day);
	}

	@Override
	public final int hashCode()
	{
		// Example: 2024-5-17 gives (2024*13+5)*32+17 = 26317*32+17 = 842161.
		return (_year * 13 + _month) * 32 + _day;
	}

	@Override
	public final String toString()
	{
		// Zero-padded output, so the default date prints as 0000-00-00.
		return String.format(Locale.getDefault(), "%04d-%02d-%02d", _year, _month, _day);
	}

	@Override
	@JNIimplement
	public final void writeToParcel(Parcel dest, int flags)
	{
		// Order is year, month, day; reading must use the same order.
		dest.writeInt(_year);
		dest.writeInt(_month);
		dest.writeInt(_day);
	}
}
