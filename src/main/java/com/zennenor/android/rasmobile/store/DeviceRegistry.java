/*
 * Process-wide singleton that groups id strings under one DeviceEntry per MAC and name pair. add
 * creates an entry together with its first id, and remove drops the entry when its last id goes,
 * so stored entries hold at least one id. isNew and isSingle answer from that state. Every map
 * access locks on the registry.
 */
package com.zennenor.android.rasmobile.store;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class DeviceRegistry
{

	/** dictionary key= MAC:name, value= DeviceEntry */
	private HashMap<String, DeviceEntry>	entries	= new HashMap<String, DeviceEntry>();

	private static DeviceRegistry			instance	= new DeviceRegistry();
	
	private DeviceRegistry()
	{
		
	}
	
	public static DeviceRegistry getInstance()
	{
		return instance;
	}

	public static String buildKey(byte[] mac, String name)
	{
		// Twelve lowercase hex digits, then a colon and the name. Bytes print unsigned, so
		// {00,1a,2b,3c,4d,ff} with "cam" gives "001a2b3c4dff:cam".
		String key = String.format("%02x%02x%02x%02x%02x%02x:%s", mac[0], mac[1], mac[2], mac[3], mac[4], mac[5],
				name);
		return key;
	}

	private int countOf(String name, byte[] mac)
	{
		int count = 0;
		String key = buildKey(mac, name);
		synchronized (this)
		{
			if (entries.containsKey(key))
				count = entries.get(key).idCount();
		}
		return count;
	}

	private boolean contains(String name, byte[] mac)
	{
		String key = buildKey(mac, name);
		synchronized (this)
		{
			return entries.containsKey(key);
		}
	}

	public final void add(String name, byte[] mac, String id)
	{
		String key = buildKey(mac, name);

		synchronized (this)
		{
			DeviceEntry entry = null;
			if (entries.containsKey(key))
			{
				entry = entries.get(key);
				entry.addId(id);
			}
			else
			{
				entry = new DeviceEntry(name, mac);
				entry.addId(id);
			}
			entries.put(key, entry);
		}
	}

	public final boolean isNew(String name, byte[] mac)
	{
		return !contains(name, mac);
	}

	public final void clear()
	{
		synchronized (this)
		{
			entries.clear();
		}
	}

	public final void remove(String name, byte[] mac, String id)
	{
		String key = buildKey(mac, name);

		synchronized (this)
		{
			if (entries.containsKey(key))
			{
				DeviceEntry entry = entries.get(key);
				entry.removeId(id);
				if (entry.idCount() == 0)
					entries.remove(key);
			}
		}
	}

	public final boolean isSingle(String name, byte[] mac)
	{
		// A device that is not registered has zero ids, so it also counts as single.
		return countOf(name, mac) <= 1;
	}

	public final List<DeviceEntry> getEntries()
	{
		synchronized (this)
		{
			// Returns a snapshot list, but the DeviceEntry objects in it are the live ones.
			return new ArrayList<DeviceEntry>(entries.values());
		}
	}
}
