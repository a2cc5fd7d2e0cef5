/*
 * Pairs a preset number with a name held as an RString, exposing the name as a Java string and
 * printing both as "index :name", for example "3 :Gate".
 */
package com.zennenor.android.redx;

import android.annotation.SuppressLint;

import com.zennenor.android.redx.annotation.JNIimplement;

@JNIimplement
@SuppressWarnings("unused")
public final class RPtzPreset
{
	@JNIimplement
	private int _index = 0;
	@JNIimplement
	private RString _name = new RString();

	@JNIimplement
	public RPtzPreset()
	{
	}

	public final String getName()
	{
		return _name.toString();
	}

	@SuppressLint("DefaultLocale")
	@Override public final String toString()
	{
		return _index + " :" + _name.toString();
	}

}
