/*
 * Sort keys ItemSorter understands: plain name, or favorites before others and then name.
 */
package com.zennenor.android.rasmobile.store;

public enum SortMode
{
	NAME,FAVORITE
}
