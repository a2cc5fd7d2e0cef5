/*
 * Lets the Parcelable framework rebuild RMotionCommand objects; unlike the sibling creators, it
 * passes the whole Parcel to an RMotionCommand constructor, which does the field reads.
 */
package com.zennenor.android.redx;

import android.os.Parcel;
import android.os.Parcelable;

import com.zennenor.android.redx.annotation.JNIimplement;

/* NOT PUBLIC */
final class RMotionCommandCreator implements Parcelable.Creator
{
	@JNIimplement
	@Override public final Object createFromParcel(Parcel in) {
		return new RMotionCommand(in);
	}

	@JNIimplement
	@Override public final Object[] newArray(int size) {
		return new RMotionCommand[size];
	}
}
