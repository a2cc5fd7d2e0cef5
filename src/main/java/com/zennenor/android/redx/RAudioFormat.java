/*
 * Holds the numbers that describe an audio stream, with native-accessed public fields. isValid
 * checks three of them, and equals compares six of them field by field.
 */
package com.zennenor.android.redx;

import com.zennenor.android.redx.annotation.JNIimplement;

@JNIimplement
public class RAudioFormat
{
	@JNIimplement
	public int _codec;
	@JNIimplement
	public int _sampling;
	@JNIimplement
	public int _channel;
	@JNIimplement
	public int _segment;
	@JNIimplement
	public int _bitrate;
	@JNIimplement
	public int _bitsPerSample;
	@JNIimplement
	public byte _reserved[] = new byte[10];

	@JNIimplement
	public RAudioFormat()
	{
	}

	public final boolean isValid()
	{
		// Codec, channel and bitrate are not checked, so a format with a zero codec still counts
		// as valid.
		return (_sampling != 0 && _segment != 0 && _bitsPerSample != 0);
	}

	@Override
	public boolean equals(Object o)
	{
		// Object.equals is identity, so this returns true at once for the same instance.
		if (super.equals(o))
			return true;

		if (o == null)
			return false;

		try
		{
			// An argument of another type throws ClassCastException here, which the catch below
			// turns into false.
			RAudioFormat fmt = (RAudioFormat)o;

			// The _reserved bytes are not compared.
			if (fmt._codec == _codec &&
				fmt._sampling == _sampling &&
				fmt._channel == _channel &&
				fmt._segment == _segment &&
				fmt._bitrate == _bitrate &&
				fmt._bitsPerSample == _bitsPerSample)
			{
				return true;
			}

			return false;
		}
		catch (Exception e)
		{
			return false;
		}
	}
}
