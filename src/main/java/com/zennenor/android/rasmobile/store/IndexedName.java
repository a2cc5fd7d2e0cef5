/*
 * Pairs a name with an index, which toString shows one-based. Ordering follows the display text,
 * while equality and hashing follow the name and index.
 */
package com.zennenor.android.rasmobile.store;

import com.zennenor.android.rasmobile.AppConfig;

import java.util.Locale;

////////////////////////////////////////////////////////////////////////////////
/// class to manage name & index
////////////////////////////////////////////////////////////////////////////////
public final class IndexedName implements Comparable<Object>
{
	/**
	 * Package-private so that ItemList can match items by name directly.
	 */
	String	name	= "";	//$NON-NLS-1$
	private int		index	= -1;

	private IndexedName(String nameArg, int indexArg)
	{
		this.name = nameArg;
		this.index = indexArg;
	}

	public static IndexedName create(String nameArg, int indexArg)
	{
		return new IndexedName(nameArg, indexArg);
	}

	public final String getName()
	{
		return name;
	}

	public final int getIndex()
	{
		return index;
	}

	@Override
	public final int compareTo(Object another)
	{
		IndexedName other = (IndexedName) another;
		if (other != null)
		{
			// Orders by display text, so switching AppConfig.cameraListAll changes the order. A
			// null argument sorts before this item.
			return this.toString().compareTo(other.toString());
		}
		return 1;
	}

	@Override
	public final boolean equals(Object o)
	{
		boolean ret = super.equals(o);
		if (ret == false)
		{
			if (o != null)
			{
				ret = (this.hashCode() == o.hashCode());
			}
			else
			{
				ret = false;
			}
		}
		return ret;
	}

	@Override
	public final int hashCode()
	{
		// Index 3 with "Cam" gives the text "03Cam". equals treats two items with equal hash codes
		// as the same item.
		return String.format(Locale.getDefault(), "%02d%s", index, name).hashCode();
	}

	@Override
	public final String toString()
	{
		if (AppConfig.cameraListAll)
		{
			return name;
		}
		return String.format(Locale.getDefault(), "%s-%d", name, index + 1);
	}
}
