/*
 * Keeps device info in a map keyed by each device's address string; access to the map locks on the
 * map.
 */
package com.zennenor.android.rasmobile.store;

import com.zennenor.android.redx.RDeviceInfo;

import java.util.TreeMap;

public final class DeviceInfoStore
{

	private TreeMap<String, RDeviceInfo>	devices	= new TreeMap<String, RDeviceInfo>();

	private DeviceInfoStore()
	{
	}

	public static DeviceInfoStore create()
	{
		return new DeviceInfoStore();
	}

	public final RDeviceInfo get(String name)
	{
		synchronized (devices)
		{
			return devices.get(name);
		}
	}

	public final boolean put(RDeviceInfo info)
	{
		// A second put for the same address copies into the first object, so references held
		// elsewhere see the update. Returns true only when the address was new.
		String key = info.getAddress().toString();
		synchronized (devices)
		{
			RDeviceInfo existingInfo = devices.get(key);
			if (existingInfo != null)
			{
				existingInfo.copyFrom(info);
			}
			else
			{
				existingInfo = info;
			}
			return devices.put(key, existingInfo) == null;
		}
	}

	public synchronized void clear()
	{
		synchronized (devices)
		{
			devices.clear();
		}
	}

}
