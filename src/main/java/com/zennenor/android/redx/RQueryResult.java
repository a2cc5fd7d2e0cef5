/*
 * Exposes a query outcome: a result code, a name, two IP addresses, ports and a NAT type string.
 * The accessors return an empty string or zero instead of failing when an array is missing, too
 * short or the slot is null. The private index helpers hold those guards, and only the first three
 * of the ten port slots can be reached.
 */
package com.zennenor.android.redx;

import com.zennenor.android.redx.annotation.JNIimplement;

@JNIimplement
@SuppressWarnings("unused")
public final class RQueryResult
{
	@JNIimplement
	private int _result = 0;
	@JNIimplement
	private RString _name = new RString();
	@JNIimplement
	private RString[] _ipAddress = new RString[2];
	@JNIimplement
	private int[] _port = new int[10];
	@JNIimplement
	private RString _natType = new RString();

	@JNIimplement
	public RQueryResult()
	{
	}

	private String ipAddressAt(int nIndex)
	{
		if( _ipAddress != null && _ipAddress.length >= 2 )
			if( nIndex < 2 )
				if( _ipAddress[nIndex] != null )
					return _ipAddress[nIndex].toString();
		return "";
	}

	private int portAt(int nIndex)
	{
		// Only indexes 0 to 2 are served even though ten port slots exist, so index 3 returns 0.
		if( _port != null && _port.length >= 3 )
			if( nIndex < 3 )
				return _port[nIndex];
		return 0;
	}

	public final ResultCode getResult()
	{
		return ResultCode.fromValue(_result);
	}

	public final String getPrimaryIpAddress()
	{
		return ipAddressAt(0);
	}

	public final String getSecondaryIpAddress()
	{
		return ipAddressAt(1);
	}

	public final int getFirstPort()
	{
		return portAt(0);
	}

	public final int getSecondPort()
	{
		return portAt(1);
	}

	public final int getThirdPort()
	{
		return portAt(2);
	}

	public final String getNatType()
	{
		if( _natType != null )
			return _natType.toString();
		return "";
	}

}
