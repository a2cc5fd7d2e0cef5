package com.zennenor.android.redx;

import com.zennenor.android.rasmobile.util.StringResources;
import com.zennenor.android.redx.annotation.JNIimplement;

import java.io.UnsupportedEncodingException;

@JNIimplement
public final class RString
{
	@SuppressWarnings("unused")
	final private static String TAG = RString.class.getSimpleName();

	@Deprecated @JNIimplement private boolean _isUTF8 = true; 
	/**
	 * setString appends a trailing 0 byte. copyFrom keeps whatever bytes the source holds.
	 */
	@JNIimplement private byte[] _string = new byte[0]; 

	@JNIimplement public RString()
	{
	}

	/**
	 * Clear string and sets UTF8 to true
	 */
	public final void clear()
	{
		_isUTF8 = true;
		// Only a non-null buffer is replaced, so a null buffer stays null.
		if( _string != null )
			_string = new byte[0];
	}

	/**
	 * Copies string from other RString object
	 */
	public final void copyFrom(RString string)
	{
		int nBytes = string._string.length;
		_isUTF8 = string._isUTF8;
		// The copy gets a fresh array, so the two objects never share storage. string must not be
		// null.
		_string = new byte[nBytes];
		System.arraycopy(string._string, 0, _string, 0, nBytes);
	}

	/**
	 * Sets a string to RString object as null-terminated UTF-8 bytes
	 */
	public final void setString(String strString)
	{
		try
		{
			byte[] bytes = strString.getBytes(CodePage.UTF8_CHARSET);
			int nBytes = bytes.length;
			// Reserves one extra byte for the terminator: "abc" takes 4 bytes and "" takes 1.
			_string = new byte[nBytes + 1];
			_isUTF8 = true;
			System.arraycopy(bytes, 0, _string, 0, nBytes);
			_string[nBytes] = 0;
		} catch( UnsupportedEncodingException e )
		{
			e.printStackTrace();
			// If UTF-8 is refused, the buffer falls back to a single 0 byte.
			_string = new byte[1];
			_string[0] = 0;
		}
	}

	/**
	 * Indicates that string is UTF8 or not
	 */
	@Deprecated public final boolean isUTF8()
	{
		return _isUTF8;
	}

	/**
	 * Gets bytes of the string
	 */
	public final byte[] getBytes()
	{
		// Returns the internal array itself, including the terminator after setString.
		return _string;
	}

	@Override
	public final String toString()
	{
		return StringResources.decodeString(_string,_isUTF8);
	}
}
