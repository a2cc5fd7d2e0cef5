/*
 * Represents a 2D point with double coordinates that can be offset, scaled down, measured against
 * another point and passed through a Parcel. The Parcel form is just x then y as doubles, so
 * readFromParcel and writeToParcel must keep that order.
 */
package com.zennenor.android.redx;

import android.os.Parcel;
import android.os.Parcelable;

import com.zennenor.android.redx.annotation.JNIimplement;

import java.util.Locale;

@JNIimplement
@SuppressWarnings("unused")
public class RPointF implements Parcelable
{
	@JNIimplement
	private double _x;
	@JNIimplement
	private double _y;

	@JNIimplement
	public RPointF()
	{
	}

	public RPointF(double x, double y)
	{
		setPosition(x, y);
	}

	public final double getX()
	{
		return _x;
	}

	public final double diffX(RPointF from)
	{
		return _x - from._x;
	}

	public final void setPosition(double x, double y)
	{
		_x = x;
		_y = y;
	}

	public final void readFromParcel(Parcel in)
	{
		_x = in.readDouble();
		_y = in.readDouble();
	}

	public final double getY()
	{
		return _y;
	}

	public final double diffY(RPointF from)
	{
		return _y - from._y;
	}

	/**
	 * Divides rather than multiplies, so scale(2, 4) turns (10, 20) into (5, 5); a zero divisor
	 * gives infinity or NaN.
	 */
	public final void scale(double x, double y)
	{
		_x /= x;
		_y /= y;
	}

	/**
	 * Euclidean distance built from the two differences; from (0, 0) to (3, 4) it is 5.
	 */
	public final double distanceTo(RPointF to)
	{
		double diffX = diffX(to);
		double diffY = diffY(to);
		return Math.sqrt((diffX * diffX) + (diffY * diffY));
	}

	@Override public int describeContents()
	{
		return 0;
	}

	@Override public String toString()
	{
		return String.format(Locale.getDefault(), "[RPointF](%2.2f)(%2.2f)", _x, _y);
	}

	@Override public void writeToParcel(Parcel out, int flags)
	{
		out.writeDouble(_x);
		out.writeDouble(_y);
	}
}
