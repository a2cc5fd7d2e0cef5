/*
 * Parcelable pair of a last-login date-time and an int retry-after value. writeToParcel and the
 * Parcel constructor use the same order: the nested date-time first, then the int.
 */
package com.zennenor.android.redx;

import android.os.Parcel;
import android.os.Parcelable;

import com.zennenor.android.redx.annotation.JNIimplement;

@JNIimplement
public final class RDisconnectInfo implements Parcelable {

	@JNIimplement
	public static final Creator<RDisconnectInfo> CREATOR = new RDisconnectInfoCreator();

	@JNIimplement
	RDateTime _lastLoginTime = new RDateTime();
	/**
	 * Starts at 0 unless set natively or read from a parcel.
	 */
	@JNIimplement
	int _tryAfter = 0;

	@Override
	@JNIimplement
	public final int describeContents() {
		return 0;
	}

	/**
	 * Package-private, for the creator; outside code gets instances from a Parcel through the public constructor.
	 */
	@JNIimplement
	RDisconnectInfo() {
	}

	@JNIimplement
	public RDisconnectInfo(Parcel in) {
		// The class loader lets readParcelable rebuild the nested RDateTime.
		ClassLoader loader = this.getClass().getClassLoader();
		// Read order must match writeToParcel: the date-time first, then the int.
		_lastLoginTime = in.readParcelable(loader);
		_tryAfter = in.readInt();
	}

	public final int getTryAfter() {
		return _tryAfter;
	}

	@Override
	@JNIimplement
	public final void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(_lastLoginTime, flags);
		dest.writeInt(_tryAfter);
	}
}
