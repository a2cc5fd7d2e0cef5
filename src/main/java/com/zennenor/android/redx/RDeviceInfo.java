/*
 * Describes one device: name strings, credentials, address, network numbers, four ports, a
 * six-byte MAC, status flags, camera count and an auth failure code. The fields are private but
 * marked for native access. The constructor resets every field, and copyFrom copies each one into
 * this instance's own RString objects and arrays. toString prints all fields except the auth
 * failure code, one tab-indented line each.
 */
package com.zennenor.android.redx;

import com.zennenor.android.redx.annotation.JNIimplement;

@JNIimplement
public class RDeviceInfo
{
	@JNIimplement
	private RString _deviceName = new RString();
	@JNIimplement
	private RString _productName = new RString();
	@JNIimplement
	private RString _userId = new RString();
	@JNIimplement
	private RString _password = new RString();
	@JNIimplement
	private RString _address = new RString();
	@JNIimplement
	private int _addressType;
	@JNIimplement
	private int _deviceType;
	@JNIimplement
	private int _gateway;
	@JNIimplement
	private int _subnetMask;
	/**
	 * Four ports; getPort0 to getPort3 and copyFrom rely on this fixed length.
	 */
	@JNIimplement
	private int[] _port = new int[4];
	/**
	 * Six bytes, matching the fixed count used by copyFrom and the six %02X slots in toString.
	 */
	@JNIimplement
	private byte[] _macAddress = new byte[6];
	@JNIimplement
	private boolean _isUnity;
	@JNIimplement
	private boolean _authenticated;
	@JNIimplement
	private boolean _connectable;
	@JNIimplement
	private boolean _pushSupport;
	@JNIimplement
	private boolean _useFen;
	@JNIimplement
	private int _cameraCount;
	@JNIimplement
	private int _authFailReason;

	@JNIimplement
	public RDeviceInfo()
	{
		_deviceName.clear();
		_productName.clear();
		_userId.clear();
		_password.clear();
		_address.clear();
		_addressType = 0;
		// Device type defaults to -1, unlike the other ints, which start at 0.
		_deviceType = -1;
		_gateway = 0;
		_subnetMask = 0;
		// Fresh arrays replace the ones built at declaration; lengths must stay 4 and 6.
		_port = new int[4];
		_macAddress = new byte[6];
		_isUnity = false;
		_authenticated = false;
		_connectable = false;
		_pushSupport = false;
		_useFen = false;
		_cameraCount = 0;
		_authFailReason = 0;
	}

	public final RString getProductName()
	{
		// Returns the owned RString, so edits through it change this device info.
		return _productName;
	}

	public final void copyFrom(RDeviceInfo src)
	{
		// Text is copied into existing RString objects, so no RString is shared with `src`.
		_deviceName.copyFrom(src._deviceName);
		_productName.copyFrom(src._productName);
		_userId.copyFrom(src._userId);
		_password.copyFrom(src._password);
		_address.copyFrom(src._address);
		_addressType = src._addressType;
		_deviceType = src._deviceType;
		_gateway = src._gateway;
		_subnetMask = src._subnetMask;
		// Fixed counts: `src` arrays shorter than 4 or 6 elements throw IndexOutOfBoundsException.
		System.arraycopy(src._port, 0, _port, 0, 4);
		System.arraycopy(src._macAddress, 0, _macAddress, 0, 6);
		_isUnity = src._isUnity;
		_authenticated = src._authenticated;
		_connectable = src._connectable;
		_pushSupport = src._pushSupport;
		_useFen = src._useFen;
		_cameraCount = src._cameraCount;
		_authFailReason = src._authFailReason;
	}

	public final void setCredentials(String userId, String password)
	{
		// Overwrites the existing RString contents instead of replacing the objects.
		_userId.setString(userId);
		_password.setString(password);
	}

	public final void setAuthenticated(boolean authenticated)
	{
		_authenticated = authenticated;
	}

	public final RString getAddress()
	{
		return _address;
	}

	public final int getAddressType()
	{
		return _addressType;
	}

	public final int getDeviceType()
	{
		return _deviceType;
	}

	@Deprecated
	public final int getGateway()
	{
		return _gateway;
	}

	@Deprecated
	public final int getSubnetMask()
	{
		return _subnetMask;
	}

	/**
	 * Each getter indexes the fixed four-element port array.
	 */
	public final int getPort0() { return _port[0]; }
	public final int getPort1() { return _port[1]; }
	public final int getPort2() { return _port[2]; }
	public final int getPort3() { return _port[3]; }

	public final byte[] getMacAddress()
	{
		// Returns the internal array itself, so writes to it change this object.
		return _macAddress;
	}

	public final boolean isUnity()
	{
		return _isUnity;
	}

	public final boolean isAuthenticated()
	{
		return _authenticated;
	}

	public final boolean isPushSupported()
	{
		return _pushSupport;
	}

	public final int getCameraCount()
	{
		return _cameraCount;
	}

	public final int getAuthFailReason()
	{
		return _authFailReason;
	}

	@Override
	public String toString()
	{
		// %02X on a byte prints it unsigned, for example byte -85 prints as AB; _authFailReason is
		// not printed.
		StringBuilder sb = new StringBuilder()
				.append("\tDevice Name: ").append(_deviceName.toString()).append('\n')
				.append("\tProduct Name: ").append(_productName.toString()).append('\n')
				.append("\tUserId: ").append(_userId.toString()).append('\n')
				.append("\tPassword: ").append(_password.toString()).append('\n')
				.append("\tAddress: ").append(_address.toString()).append('\n')
				.append("\tAddressType: ").append(_addressType).append('\n')
				.append("\tDeviceType: ").append(_deviceType).append('\n')
				.append("\tgateway: ").append(_gateway).append('\n')
				.append("\tsubnetMask: ").append(_subnetMask).append('\n')
				.append("\tport: ").append(String.format("%d, %d, %d, %d", _port[0], _port[1], _port[2], _port[3])).append('\n')
				.append("\tmacAddress: ").append(String.format("%02X-%02X-%02X-%02X-%02X-%02X", _macAddress[0], _macAddress[1], _macAddress[2], _macAddress[3], _macAddress[4], _macAddress[5])).append('\n')
				.append("\tUnity: ").append(_isUnity).append('\n')
				.append("\tAuthenticated: ").append(_authenticated).append('\n')
				.append("\tpushSupport: ").append(_pushSupport).append('\n')
				.append("\tuseFen: ").append(_useFen).append('\n')
				.append("\tConnectable: ").append(_connectable).append('\n')
				.append("\tCamera Count: ").append(_cameraCount).append('\n');

		return sb.toString();
	}
}
