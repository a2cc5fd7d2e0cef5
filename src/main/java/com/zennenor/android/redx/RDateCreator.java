/*
 * Rebuilds an RDate from a Parcel by reading year, month and day as three ints, in that order;
 * whatever writes the Parcel must emit them in the same order.
 */
package com.zennenor.android.redx;

import android.os.Parcel;
import android.os.Parcelable;

import com.zennenor.android.redx.annotation.JNIimplement;

/* NOT PUBLIC */
final class RDateCreator implements Parcelable.Creator
{
	@JNIimplement
	@Override public final Object createFromParcel(Parcel in) {
		RDate date = new RDate();
		date._year = in.readInt();
		date._month = in.readInt();
		date._day = in.readInt();
		return date;
	}

	@JNIimplement
	@Override public final Object[] newArray(int size) {
		return new RDate[size];
	}
}
