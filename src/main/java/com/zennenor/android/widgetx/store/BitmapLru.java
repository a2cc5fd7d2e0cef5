/*
 * LRU cache of bitmaps keyed by position and bounded by total bytes, as measured by
 * ReusableBitmapCache.sizeOf. Whenever an entry leaves the cache, by eviction, removal or
 * replacement, its bitmap is painted black and handed to the owner's reusable set as a soft
 * reference, so that it can back a later bitmap.
 */
package com.zennenor.android.widgetx.store;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.lang.ref.SoftReference;

final class BitmapLru extends android.util.LruCache {
	private ReusableBitmapCache owner = null;

	BitmapLru(ReusableBitmapCache cache, int size) {
		// The cache size is fixed at 1.5 MB.
		super(1572864);

		owner = cache;
	}

	@Override
	protected final void entryRemoved(
		boolean wasEvicted,
		Object key,
		Object oldValue,
		Object newValue)
	{
		Integer position = (Integer) key;
		Bitmap data = (Bitmap) oldValue;
		Bitmap replacement = (Bitmap) newValue;
		data.eraseColor(Color.BLACK);
		owner.reusableBitmaps.add(
			new SoftReference<Bitmap>(data));

		super.entryRemoved(wasEvicted, position, data, replacement);
	}

	@Override
	protected final int sizeOf(Object key, Object data) {
		int r = ReusableBitmapCache.sizeOf((Bitmap) data);
		// Counting at least 1 means every entry, even one measured at zero, weighs something
		// against the limit.
		return (r == 0) ? 1 : r;
	}
}
