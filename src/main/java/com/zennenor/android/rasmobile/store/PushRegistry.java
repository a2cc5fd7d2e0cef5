/*
 * Singleton built at class load that replays the stored push messages newer than the last checked
 * one. Each device address is mapped to its latest event type. release saves the newest registered
 * message as last checked and empties the map.
 */
package com.zennenor.android.rasmobile.store;

import com.zennenor.android.rasmobile.ValueHolder;
import com.zennenor.android.rasmobile.push.PushMessage;

import java.util.ArrayList;
import java.util.HashMap;

public class PushRegistry
{

	private HashMap<String, Integer>	portMap	= new HashMap<String, Integer>();
	private PushMessage					lastEntry;

	private static PushRegistry			instance;
	static
	{
		PushRegistry.class.getSimpleName();
		instance = new PushRegistry();
	}

	private PushRegistry()
	{
		lastEntry = null;
		PushMessage last = PushDataStore.getInstance().getLastChecked();
		ArrayList<PushMessage> messages = PushDataStore.getInstance().getMessages();
		int startIndex = 0;
		// Searches from the end for the last checked message. For example, with m0..m3 and last
		// m1, only m2 and m3 are registered; with no match, all messages are registered.
		for (int i = messages.size() - 1; i >= 0; i--)
		{
			if (last != null && last.equals(messages.get(i)))
			{
				startIndex = i + 1;
				break;
			}
		}
		for (int i = startIndex; i < messages.size(); i++)
		{
			register(messages.get(i));
		}
	}

	public static PushRegistry getInstance()
	{
		return instance;
	}
	
	public final void register(PushMessage message)
	{
		lastEntry = message;
		// A later message for the same address overwrites the earlier event type.
		portMap.put(message.deviceAddress, Integer.parseInt(message.eventType));
	}

	public final boolean isRegistered(String address)
	{
		return portMap.containsKey(address);
	}

	public final String formatPort(String address)
	{
		return ValueHolder.getEventName(portMap.get(address));
	}

	public final void release()
	{
		if (lastEntry != null)
		{
			PushDataStore.getInstance().setLastChecked(lastEntry);
		}
		portMap.clear();
	}

	public final int size()
	{
		return portMap.size();
	}
}
