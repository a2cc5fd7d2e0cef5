/*
 * Pairs an RDate and an RTime that this instance owns. The setters and copyFrom copy values into
 * those owned objects instead of keeping the caller's references. The Parcel constructor reads the
 * date and then the time as nested parcelables, matching the order writeToParcel writes them in.
 * equals needs both parts to match, while hashCode uses the date alone.
 */
package com.zennenor.android.redx;

import android.os.Parcel;
import android.os.Parcelable;

import com.zennenor.android.redx.annotation.JNIimplement;

@JNIimplement
@SuppressWarnings("WeakerAccess")
public final class RDateTime implements Parcelable
{
	@JNIimplement
	public static final Creator<RDateTime> CREATOR = new RDateTimeCreator();

	final static String TAG = RDateTime.class.getSimpleName();

	@JNIimplement
	RDate _date = new RDate();
	@JNIimplement
	RTime _time = new RTime();

	@JNIimplement
	public RDateTime()
	{
	}

	@JNIimplement
	public RDateTime(Parcel in)
	{
		// readParcelable needs a class loader to resolve the nested RDate and RTime classes.
		ClassLoader loader = this.getClass().getClassLoader();
		// This replaces the owned objects created at declaration with the ones read from the
		// parcel.
		_date = in.readParcelable(loader);
		_time = in.readParcelable(loader);
	}

	public final RDate getDate()
	{
		// Returns the owned object, so changes through it alter this date-time.
		return _date;
	}

	public final boolean isDateValid()
	{
		return _date.isValid();
	}

	public final void setDate(RDate dt)
	{
		// Copies values, so later changes to `dt` do not reach this object.
		_date.copyFrom(dt);
	}

	public final RTime getTime()
	{
		return _time;
	}

	public final void setTime(RTime tm)
	{
		_time.copyFrom(tm);
	}

	public final void copyFrom(RDateTime from)
	{
		_date.copyFrom(from._date);
		_time.copyFrom(from._time);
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
		// For the same instance Object.equals gives true; for null or another type it gives false.
		if (this == o || !(o instanceof RDateTime))
			return super.equals(o);

		RDateTime o1 = (RDateTime)o;
		return _date.equals(o1._date) && _time.equals(o1._time);
	}

	@Override
	public final int hashCode()
	{
		// Only the date is hashed; this stays consistent with equals, because equal objects always
		// have equal dates.
		return _date.hashCode();
	}

	@Override
	public final String toString()
	{
		String dateStr = _date.toString();
		String timeStr = _time.toString();
		// Example: "2024-05-17 " followed by whatever RTime.toString returns.
		return dateStr + " " + timeStr;
	}

	@Override
	@JNIimplement
	public final void writeToParcel(Parcel dest, int flags)
	{
		dest.writeParcelable(_date, flags);
		dest.writeParcelable(_time, flags);
	}
}
