package com.zennenor.android.redx;

import com.zennenor.android.redx.annotation.JNIimplement;

@JNIimplement
public final class RSize
{
	@SuppressWarnings("unused")
	final private static String TAG = RSize.class.getSimpleName();

	@JNIimplement private int _width = 0;
	@JNIimplement private int _height = 0;

	/**
	 * Constructs a RSize object with no value.
	 */
	@JNIimplement public RSize()
	{
	}

	/**
	 * Constructs a RSize object with width value and height value
	 */
	public RSize(int width, int height)
	{
		_width = width;
		_height = height;
	}

	/**
	 * Sets both of width and height of the RSize as passed value
	 */
	public final void setSize(int width, int height)
	{
		_width = width;
		_height = height;
	}

	/**
	 * Copies both of width and height from other RSize object
	 */
	public final void copyFrom(RSize size)
	{
		// size must not be null.
		_width = size._width;
		_height = size._height;
	}

	/**
	 * Indicates that width and height both are 0.
	 */
	public final boolean isEmpty()
	{
		// Empty only when both sides are zero, so 0x5 is not empty.
		return ((_width == 0) && (_height == 0));
	}

	/**
	 * Gets width of the RSize
	 */
	public final int getWidth()
	{
		return _width;
	}

	/**
	 * Gets height of the RSize
	 */
	public final int getHeight()
	{
		return _height;
	}

	/**
	 * Creates a new RSize as a copy of RSize
	 */
	@Override public final Object clone()
	{
		// Builds a new instance directly and never calls Object.clone, so
		// CloneNotSupportedException cannot occur.
		return new RSize(_width, _height);
	}

	/**
	 * Checks if a RSize is equals to it
	 */
	@Override
	public final boolean equals(Object o)
	{
		// True for the same reference or for any RSize with equal width and height.
		return super.equals(o) || (o instanceof RSize && _width == ((RSize)o)._width && _height == ((RSize)o)._height);
	}

	/**
	 * Returns a hash code consistent with equals
	 */
	@Override
	public final int hashCode()
	{
		return 31 * _width + _height;
	}

	/**
	 * Returns a string representation of the object
	 */
	@Override
	public final String toString()
	{
		// For example, 1920 by 1080 prints as "1920x1080".
		return _width + "x" + _height;
	}
}
