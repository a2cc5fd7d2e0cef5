/*
 * Collects an app id, device id, token and name as RStrings, plus a six-byte MAC address, all
 * filled together by one call to setDeviceInfo.
 */
package com.zennenor.android.redx;

import com.zennenor.android.redx.annotation.JNIimplement;

@JNIimplement
@SuppressWarnings("unused")
public class RPushDevice
{
	@JNIimplement
	private RString _appId = new RString();
	@JNIimplement
	private RString _deviceId = new RString();
	@JNIimplement
	private RString _deviceToken = new RString();
	@JNIimplement
	private RString _deviceName = new RString();
	@JNIimplement
	private byte[] _deviceMacAddress= new byte[6];

	@JNIimplement
	public RPushDevice()
	{
	}

	public final void setDeviceInfo(String strAppId, String strDeviceId, String strDeviceToken, String strDeviceName, byte[] deviceMacAddress)
	{
		_appId.setString(strAppId);
		_deviceId.setString(strDeviceId);
		_deviceToken.setString(strDeviceToken);
		_deviceName.setString(strDeviceName);
		// Copies exactly six bytes; a shorter array makes System.arraycopy throw an
		// IndexOutOfBoundsException, and any bytes past the sixth are ignored.
		System.arraycopy(deviceMacAddress, 0, _deviceMacAddress, 0, 6);
	}
}
