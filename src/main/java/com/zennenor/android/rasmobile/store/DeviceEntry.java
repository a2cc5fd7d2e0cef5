/*
 * Holds one device's 6-byte MAC, its name and a sorted set of id strings. Static helpers encrypt a
 * device password together with the device name, and decrypt it back.
 */
package com.zennenor.android.rasmobile.store;

import com.zennenor.android.rasmobile.AppEvents;
import com.zennenor.android.rasmobile.ValueHolder;

import java.util.TreeSet;

////////////////////////////////////////////////////////////////////////////////
/// entry of a device with its MAC, name and ids
////////////////////////////////////////////////////////////////////////////////
public final class DeviceEntry
{
	/**
	 * The constructor copies the first six bytes of its argument into this array. getMac returns
	 * this array itself, so a caller that changes it changes the entry.
	 */
	private byte[] mac = new byte[6];
	private TreeSet<String>	ids		= new TreeSet<String>();
	private String			name	= "";

	static String encodeKey(DeviceInfo info)
	{
		// The name is put in front of the password before encrypting. If encryption throws, the
		// plain password is returned without the name.
		String password = info.getName() + info.getPassword();
		try
		{
			String hex = ValueHolder.encryptAes(AppEvents.getKey(), password);
			return hex;
		}
		catch (Exception e)
		{
			password = info.getPassword();
		}
		return password;
	}

	static String decodeKey(DeviceInfo info, String password)
	{
		try
		{
			String text = ValueHolder.decryptAes(AppEvents.getKey(), password);
			// Strips the name prefix that encodeKey added. On any decryption failure the input is
			// returned unchanged.
			if (text.startsWith(info.getName()))
				text = text.substring(info.getName().length());
			return text;
		}
		catch (Exception e)
		{

		}
		return password;
	}

	public DeviceEntry(String name, byte[] mac)
	{
		this.name = name;
		System.arraycopy(mac, 0, this.mac, 0, 6);
	}

	public final String getName()
	{
		return name;
	}

	public final void addId(String id)
	{
		ids.add(id);
	}

	public final void removeId(String id)
	{
		ids.remove(id);
	}

	public final byte[] getMac()
	{
		return mac;
	}

	public final int idCount()
	{
		return ids.size();
	}

	public final String firstId()
	{
		// The ids are in lexical order, so this is the smallest one; TreeSet.first throws
		// NoSuchElementException when the set is empty.
		return ids.first();
	}
}
