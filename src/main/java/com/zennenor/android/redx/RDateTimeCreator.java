/*
 * Rebuilds an RDateTime from a Parcel by reading a nested date Parcelable and then a time
 * Parcelable, matching the order they were written.
 */
package com.zennenor.android.redx;

import android.os.Parcel;
import android.os.Parcelable;

import com.zennenor.android.redx.annotation.JNIimplement;

/* NOT PUBLIC */
final class RDateTimeCreator implements Parcelable.Creator
{
	@JNIimplement
	@Override public final Object createFromParcel(Parcel in)
	{
		RDateTime dateTime = new RDateTime();
		// The nested reads use this class's own loader to resolve the package's types.
		ClassLoader classLoader = getClass().getClassLoader();
		dateTime._date = in.readParcelable(classLoader);
		dateTime._time = in.readParcelable(classLoader);
		return dateTime;
	}

	@JNIimplement
	@Override public final Object[] newArray(int size)
	{
		return new RDateTime[size];
	}
}
