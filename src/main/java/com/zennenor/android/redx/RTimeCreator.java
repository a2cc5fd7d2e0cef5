/*
 * Rebuilds an RTime from a Parcel by reading hour, minute and second as ints, mirroring the order
 * RTime.writeToParcel uses.
 */
package com.zennenor.android.redx;

import android.os.Parcel;
import android.os.Parcelable;

import com.zennenor.android.redx.annotation.JNIimplement;

/* NOT PUBLIC */
final class RTimeCreator implements Parcelable.Creator
{
	@JNIimplement
	@Override public final Object createFromParcel(Parcel in) {
		RTime time = new RTime();
		time._hour = in.readInt();
		time._minute = in.readInt();
		time._second = in.readInt();
		return time;
	}

	@JNIimplement
	@Override public final Object[] newArray(int size) {
		return new RTime[size];
	}
}
