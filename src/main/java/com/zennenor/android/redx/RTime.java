/*
 * Holds an hour, minute and second with no range checks and carries them through a Parcel as three
 * ints in that order, which RTimeCreator reads back through CREATOR. The fields are
 * package-visible so the creator can fill them directly.
 */
package com.zennenor.android.redx;

import android.os.Parcel;
import android.os.Parcelable;

import com.zennenor.android.redx.annotation.JNIimplement;

import java.util.Locale;

@JNIimplement
@SuppressWarnings("unused")
public final class RTime implements Parcelable
{
    @SuppressWarnings("unused")
    final private static String TAG = RTime.class.getSimpleName();

    @JNIimplement int _hour = 0;
    @JNIimplement int _minute = 0;
    @JNIimplement int _second = 0;

    @JNIimplement public RTime()
    {
    }

    public RTime(int hour, int minute, int second)
    {
        _hour = hour;
        _minute = minute;
        _second = second;
    }

    public final int getHour()
    {
        return _hour;
    }

    public final void setHour(int hour)
    {
        _hour = hour;
    }

    public final void setTime(int hour, int minute, int second)
    {
        _hour = hour;
        _minute = minute;
        _second = second;
    }

    /**
     * Copies field by field, so the two objects stay independent afterward.
     */
    public final void copyFrom(RTime time)
    {
        _hour = time._hour;
        _minute = time._minute;
        _second = time._second;
    }

    public final int getMinute()
    {
        return _minute;
    }

    public final int getSecond()
    {
        return _second;
    }

    @JNIimplement
    @Override public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString()
    {
        // Zero-pads each field to two digits, so 9, 5, 7 prints as 09:05:07; values over 99 simply
        // print wider.
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", _hour, _minute, _second);
    }

    @JNIimplement
    @Override public final void writeToParcel(Parcel out, int flags)
    {
        out.writeInt(_hour);
        out.writeInt(_minute);
        out.writeInt(_second);
    }

    @JNIimplement
    @SuppressWarnings("hiding")
    public static final Parcelable.Creator<RTime> CREATOR = new RTimeCreator();
}
