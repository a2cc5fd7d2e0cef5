/*
 * Holds the site list in memory, keyed by site name. favoriteNames holds the names of sites whose
 * getLocked2() is true and that have a MAC address. Sites arrive through addSite, addSites,
 * setSites or load. load parses sitelist.xml with SiteInfoSerializer and receives each parsed
 * DeviceInfo through accept. save writes the list back through XmlFileHelper, which keeps the
 * previous file as a backup. Each site addSite accepts gets ItemSorter as its comparator, so the
 * sorted views follow that class's pinned, name and favorite rules. The temporary site lives
 * outside the map; getTemporarySite returns it, and so does getSite with the reserved name.
 */
package com.zennenor.android.rasmobile.store;

import android.content.Context;

import com.zennenor.android.rasmobile.ValueHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

@SuppressWarnings("unchecked, rawtypes")
public final class SiteListManager implements ItemCallback
{
	@SuppressWarnings("unused")
	private static final String	CLASS_NAME	= SiteListManager.class.toString();

	private static SiteListManager	instance		= new SiteListManager();

	/**
	 * Keyed by each site's name at the time it was added.
	 */
	private HashMap<String, DeviceInfo>	sites			= new HashMap<String, DeviceInfo>();
	/**
	 * Kept in step with sites by addSite, updateSite and removeSite; hasNonFavorites compares the
	 * two sizes.
	 */
	private TreeSet<String>				favoriteNames	= new TreeSet<String>();

	// temporary site info
	private DeviceInfo	temporarySite	= null;

	/* 인스턴스 생성. */
	private SiteListManager()
	{
	}

	/* 인스턴스 반환. */
	public static SiteListManager getInstance()
	{
		return instance;
	}

	/* 이름을 이용하여 장치 정보 검색. */
	public DeviceInfo getSite(String name)
	{
		// Map entries take precedence; the temporary site is matched case-insensitively only when
		// no stored site has that name.
		if (sites.containsKey(name))
		{
			return sites.get(name);
		}
		else if (name.equalsIgnoreCase(ListItem.TEMPORARY_NAME))
		{
			return temporarySite;
		}
		return null;
	}

	public boolean updateSite(String oldName, DeviceInfo newSite)
	{
		boolean success = true;
		if (oldName.compareTo(newSite.getName()) == 0) // user did not change site name
		{
			DeviceInfo oldSite = (DeviceInfo) sites.get(oldName);
			// Membership is re-derived from the old site's getLocked2 flag and the new site's MAC
			// address, before the copy.
			if (oldSite.getLocked2() && newSite.hasMacAddress())
			{
				favoriteNames.add(oldName);
			}
			else
			{
				favoriteNames.remove(oldName);
			}
			// The map keeps the existing object, and copyFrom updates it in place.
			oldSite.copyFrom(newSite);
		}
		else // user changed site name
		{
			// Adding first means a name already taken fails the whole rename and leaves the old
			// entry untouched.
			if (addSite(newSite))
			{
				removeSite(oldName);
			}
			else
			{
				success = false;
			}
		}
		return success;
	}

	public boolean addSite(DeviceInfo site)
	{
		boolean success = false;
		// A duplicate name is rejected without changing anything, the comparator included.
		if (!sites.containsKey(site.getName()))
		{
			site.setComparator(ItemSorter.getInstance());
			if (site.getLocked2() && site.hasMacAddress())
			{
				favoriteNames.add(site.getName());
			}
			else
			{
				favoriteNames.remove(site.getName());
			}

			sites.put(site.getName(), site);
			success = true;
		}
		return success;
	}

	public void removeSite(String name)
	{
		if (sites.containsKey(name))
		{
			sites.remove(name);
			favoriteNames.remove(name);
		}
	}

	public int size()
	{
		return sites.size();
	}

	public List<String> getNamesByGroup(String deviceModel)
	{
		List<String> adds = new ArrayList<String>();
		// Results follow the current ItemSorter order; the model must match exactly, case
		// included.
		Iterator it = getSortedAllSites().iterator();
		while (it.hasNext())
		{
			DeviceInfo site = (DeviceInfo) it.next();
			if (site.getDeviceModel().compareTo(deviceModel) == 0)
			{
				adds.add(site.getName());
			}
		}
		return adds;
	}

	public boolean isEmpty()
	{
		return sites.isEmpty();
	}

	public boolean hasSpecialSites()
	{
		boolean result = false;
		Iterator it = new ArrayList(sites.values()).iterator();
		while (it.hasNext())
		{
			DeviceInfo site = (DeviceInfo) it.next();
			// hasSpecialSites and getSpecialSites select sites by the same model id, 3.
			if (site.getModelId() == 3)
			{
				result = true;
				break;
			}
		}
		return result;
	}

	public boolean hasNonFavorites()
	{
		boolean success = false;
		if (!sites.isEmpty())
		{
			// Works by counting: 5 sites and 3 favorite names return true, and an empty list
			// returns false.
			if (sites.size() > favoriteNames.size())
			{
				success = true;
			}
		}
		return success;
	}

	public List<DeviceInfo> getSortedSites(SortMode sortMode, boolean ascending)
	{
		List<DeviceInfo> sortedList = new ArrayList<DeviceInfo>(sites.values());
		return ItemSorter.getInstance().sort(sortedList, sortMode, ascending);
	}

	public List<DeviceInfo> getSortedAllSites()
	{
		List<DeviceInfo> sortedList = new ArrayList<DeviceInfo>(sites.values());
		// Uses whatever sort mode and direction the last getSortedSites call left in ItemSorter.
		return ItemSorter.getInstance().sort(sortedList);
	}

	public List<DeviceInfo> getSpecialSites()
	{
		List<DeviceInfo> sites = new ArrayList<DeviceInfo>(this.sites.values());
		List<DeviceInfo> specialSites = new ArrayList<DeviceInfo>();
		Iterator it = sites.iterator();
		while (it.hasNext())
		{
			DeviceInfo site = (DeviceInfo) it.next();
			if (site.getModelId() == 3)
			{
				specialSites.add(site);
			}
		}
		return ItemSorter.getInstance().sort(specialSites);
	}

	/* 사이트 설정 변경. */
	public void setSites(ArrayList<DeviceInfo> sites)
	{
		this.sites.clear();
		this.favoriteNames.clear();
		// DeviceRegistry is cleared too but not refilled here; accept is the method that adds to
		// it.
		DeviceRegistry.getInstance().clear();

		// A site whose name was already added is dropped, so the first of each name wins.
		for (DeviceInfo site : sites)
		{
			addSite(site);
		}
	}

	public void setTemporarySite(DeviceInfo deviceInfo)
	{
		deviceInfo.setName(ListItem.TEMPORARY_NAME);
		temporarySite = deviceInfo;
	}

	public DeviceInfo getTemporarySite()
	{
		return temporarySite;
	}

	public void addSites(ArrayList<DeviceInfo> sites)
	{
		for (DeviceInfo site : sites)
		{
			String newName = site.getName();
			int index = 0;
			// Numbers from the original name: with "Cam" and "Cam (1)" taken, the next one becomes
			// "Cam (2)".
			while (this.sites.containsKey(newName))
			{
				newName = site.getName() + " (" + (++index) + ")";
			}
			site.setName(newName);
			addSite(site);
		}
	}

	public boolean load(Context context)
	{
		/* site list 가져오기 실패시 기존 정보 유지. */
		final HashMap<String, DeviceInfo> oldSites = sites;
		final TreeSet<String> oldFavoriteNames = favoriteNames;
		// accept fills these fresh collections while parsing. On failure the previous ones are put back.
		sites = new HashMap<String, DeviceInfo>();
		favoriteNames = new TreeSet<String>();

		// Set before parsing so that each parsed site reaches accept.
		SiteInfoSerializer.getInstance().setListener(this);
		if (!XmlFileHelper.parseFile(context, SiteInfoSerializer.getInstance(), "sitelist.xml"))
		{
			sites = oldSites;
			favoriteNames = oldFavoriteNames;
			if (ValueHolder.isSpecoOem())
			{
				final DeviceSource source = DeviceInfo.createSource();
				final DeviceInfo primaryDevice = source.getPrimaryDevice();

				// On failure the previous lists are restored and, when ValueHolder.isSpecoOem()
				// holds, the primary device is added if absent.
				if (getSite(primaryDevice.getName()) == null)
				{
					addSite(primaryDevice);
				}
			}
		}
		else
		{
			/* primary device 만으로 site 구성. */
			if (ValueHolder.isSpecoOem())
			{
				final DeviceSource source = DeviceInfo.createSource();

				final DeviceInfo primaryDevice = source.getPrimaryDevice();
				final DeviceInfo secondaryDevice = source.getSecondaryDevice();

				// A stored secondary device is removed if the primary already exists; otherwise
				// updateSite adds the primary device and removes the secondary.
				if (getSite(secondaryDevice.getName()) != null)
				{
					if (getSite(primaryDevice.getName()) != null)
					{
						removeSite(secondaryDevice.getName());
					}
					else
					{
						updateSite(secondaryDevice.getName(), primaryDevice);
					}
				}
			}
		}
		return true;
	}

	public boolean save(Context context)
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append("<?xml version=\"1.0\"?>\n");

		String tag = "SITELIST";
		buffer.append(String.format("<%s VERSION=\"%s\">\n\n", tag, "1.1"));

		// Sites are written in HashMap order, not sorted.
		for (DeviceInfo site : sites.values())
		{
			buffer.append(site.toXml());
			buffer.append("\n");
		}
		buffer.append(String.format("</%s>", tag));
		XmlFileHelper.writeFile(context, buffer.toString(), "sitelist.xml");
		return true;
	}

	@Override
	public void accept(Object object)
	{
		DeviceInfo deviceInfo = (DeviceInfo) object;
		addSite(deviceInfo);

		// DeviceRegistry 에 favorite site 가 아닌 경우 추가하지 않음.
		if (deviceInfo.getLocked2() && deviceInfo.hasMacAddress())
		{
			DeviceRegistry.getInstance().add(deviceInfo.getDeviceModel(), deviceInfo.getMacAddress(), deviceInfo.getName());
		}
	}
}
