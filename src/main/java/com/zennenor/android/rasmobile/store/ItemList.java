/*
 * Layout list item that holds IndexedName entries in insertion order, without repeats. Most
 * methods lock on the list and hand out copies. getPageCount turns the item count into a page
 * count of at most four.
 */
package com.zennenor.android.rasmobile.store;

import com.zennenor.android.rasmobile.ValueHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public final class ItemList extends ListItem
{
	List<IndexedName>	items	= new ArrayList<IndexedName>();

	static
	{
		ItemList.class.getSimpleName();
	}

	ItemList()
	{
		super(ItemType.LAYOUT);
	}

	public static ItemList create(String name)
	{
		ItemList layout = new ItemList();
		layout.setName(name);
		return layout;
	}
	
	public final int addItem(String upnpName, int index)
	{
		synchronized (this)
		{
			IndexedName item = IndexedName.create(upnpName, index);
			// contains uses IndexedName.equals, so adding a repeat name and index returns the
			// position of the existing item.
			if (!items.contains(item))
				items.add(item);
			return items.indexOf(item);
		}
	}

	public final void assignFrom(ItemList source)
	{
		if (!equals(source))
		{
			setName(source.getName());
			items.clear();
			items.addAll(source.items);
		}
	}

	public final void removeByName(String name)
	{
		synchronized (this)
		{
			// Matches are collected first and removed afterwards, because removing inside the
			// for-each loop would throw ConcurrentModificationException.
			List<IndexedName> discarded = new ArrayList<IndexedName>();
			for (IndexedName item: items)
			{
				if (item.name.equals(name))
					discarded.add(item);	
			}
			if (!discarded.isEmpty())
				items.removeAll(discarded);
		}
	}

	@Override
	public final int getPriority()
	{
		synchronized (this)
		{
			// Priority is the number of distinct names; for example (A,0), (A,1) and (B,0) give 2.
			TreeSet<String> names = new TreeSet<String>();

			for (IndexedName item : items)
			{
				names.add(item.getName());
			}

			return names.size();
		}
	}

	public final List<String> getNames()
	{
		synchronized (this)
		{
			TreeSet<String> names = new TreeSet<String>();

			for (IndexedName item : items)
			{
				names.add(item.getName());
			}

			return new ArrayList<String>(names);
		}
	}

	public final List<IndexedName> getItems()
	{
		synchronized (this)
		{
			return new ArrayList<IndexedName>(items);
		}
	}
	
	public final void clearItems()
	{
		synchronized (this)
		{
			items.clear();
		}
	}

	public final int getItemCount()
	{
		synchronized (this)
		{
			return items.size();
		}
	}

	public final int getPageCount()
	{
		int count = getItemCount();
		int page = 1;
		// Tries pages 1 to 3 and stops at the first one whose ValueHolder.square value reaches the
		// count; otherwise the loop ends at 4.
		for (; page < 4; page++)
		{
			if (ValueHolder.square(page) >= count)
				break;
		}
		return page;
	}

	public final String describe()
	{
		return SiteGroupParser.toXml(this);
	}

}
