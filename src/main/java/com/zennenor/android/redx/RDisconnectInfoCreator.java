/*
 * Rebuilds an RDisconnectInfo from a Parcel by reading a nested Parcelable for the last login time
 * and then the _tryAfter int, in exactly that order, which must match the writer.
 */
package com.zennenor.android.redx;

import android.os.Parcel;
import android.os.Parcelable;

import com.zennenor.android.redx.annotation.JNIimplement;

/* NOT PUBLIC */
final class RDisconnectInfoCreator implements Parcelable.Creator
{
	@JNIimplement
	@Override public final Object createFromParcel(Parcel in) {
		RDisconnectInfo disconnectInfo = new RDisconnectInfo();
		disconnectInfo._lastLoginTime = in.readParcelable(getClass().getClassLoader());
		disconnectInfo._tryAfter = in.readInt();
		return disconnectInfo;
	}

	@JNIimplement
	@Override public final Object[] newArray(int size) {
		return new RDisconnectInfo[size];
	}
}
