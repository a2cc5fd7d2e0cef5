/*
 * Describes a scan target as a type, an address and a port, defaulting to type 0, an empty address
 * and port 8016; setScanInfo replaces all three at once.
 */
package com.zennenor.android.redx;

import com.zennenor.android.redx.annotation.JNIimplement;

@JNIimplement
@SuppressWarnings("unused")
public class RScanInfo
{
	@JNIimplement private int 						_scanType = 0;
	@JNIimplement private RString					_address = new RString();
	@JNIimplement private int 						_port = 8016;

	@JNIimplement public RScanInfo()
	{
		_scanType = 0;
		_address.clear();
		_port = 8016;
	}

	public final int getScanType()
	{
		return _scanType;
	}

	public final void setScanInfo(int nScanType, String strAddress, int nPort)
	{
		_scanType = nScanType;
		_address.clear();
		_port = nPort;
		_address.setString(strAddress);
	}
}
