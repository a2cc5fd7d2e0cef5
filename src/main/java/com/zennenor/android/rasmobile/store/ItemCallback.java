/*
 * Receives each finished item, as AbstractXmlHandler does when a root element closes.
 */
package com.zennenor.android.rasmobile.store;

@SuppressWarnings("rawtypes")
public interface ItemCallback<E>
{
	public abstract void accept(E item);
}
