/*
 * Orders two list items; ListItem.compareTo defers to one when it is set.
 */
package com.zennenor.android.rasmobile.store;

public interface ItemComparator
{
	public int compare(ListItem lhs, ListItem rhs);
}
