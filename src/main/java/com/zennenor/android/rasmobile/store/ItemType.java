/*
 * Kinds of list item; ListItem takes one in its constructor and reports it through getType.
 */
package com.zennenor.android.rasmobile.store;

public enum ItemType
{
	DEVICE,LAYOUT
}
