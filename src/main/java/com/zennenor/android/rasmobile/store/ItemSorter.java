/*
 * Orders list items for display: the sort methods run Collections.sort, whose compareTo calls
 * reach compare here when the items have this sorter set as their comparator. Pinned items come
 * first, and the rest are ordered by name or by a favorite-ranked key in the direction last given.
 * The sort mode and direction persist in the singleton, so the one-argument sort reuses whatever
 * the last three-argument call set.
 */
package com.zennenor.android.rasmobile.store;

import java.util.Collections;
import java.util.List;

public final class ItemSorter implements ItemComparator
{
	private static ItemSorter	instance	= new ItemSorter();

	private SortMode			sortMode	= SortMode.NAME;
	private boolean				ascending	= true;

	/**
	 * 인스턴스 생성.
	 */
	private ItemSorter()
	{
	}

	/**
	 * 단일 인스턴스 반환.
	 */
	public static ItemSorter getInstance()
	{
		return instance;
	}

	@Override
	public int compare(ListItem lhs, ListItem rhs)
	{
		int ret = 1;
		if (lhs != null && rhs != null)
		{
			if (lhs.getPinned() && !rhs.getPinned())
			{
				ret = -1;
			}
			else if (rhs.getPinned() && !lhs.getPinned())
			{
				ret = 1;
			}
			else
			{
				final String lhsName = sortKey(lhs, sortMode);
				final String rhsName = sortKey(rhs, sortMode);
				ret = ascending ? lhsName.compareTo(rhsName) : rhsName.compareTo(lhsName);
			}
		}
		else
		{
			ret = 0; // invalid case
		}
		return ret;
	}

	private String sortKey(ListItem item, SortMode mode)
	{
		final String key;
		if (mode == SortMode.FAVORITE)
		{
			// Favorites rank 0 and others 1; descending turns these into 0 and -1. Because '-'
			// sorts before '0' and descending also swaps the operands, favorites lead in both
			// directions. Descending compares "-1..." with "0..." reversed, which keeps the
			// favorite first while names within each group run backward.
			int rank = item.getFavorite() ? 0 : 1;
			rank = ascending ? rank : -rank;
			// Pads every key to the same length; names over 41 characters get no pad. "Cam" gets
			// 38 zeros.
			key = rank + item.getName() + "0000000000000000000000000000000000000000".substring(Math.min(item.getName().length() - 1, 40));
		}
		else
		{
			key = item.getName();
		}
		return key;
	}

	/**
	 * 객체 목록 정렬.
	 */
	public synchronized <T extends Comparable<? super T>> List<T> sort(List<T> list)
	{
		Collections.sort(list);
		return list;
	}

	/**
	 * 객체 목록 정렬.
	 */
	public synchronized <T extends Comparable<? super T>> List<T> sort(List<T> list, SortMode mode, boolean asc)
	{
		// Stored before sorting because compare reads these fields; synchronized keeps another
		// sort call from changing them mid-sort.
		sortMode = mode;
		ascending = asc;
		Collections.sort(list);
		return list;
	}
}
