/*
 * Process-wide singleton that wraps one ReusableBitmapCache of RGB_565 bitmaps and forwards get
 * and getOrCreate to it, so every caller of getInstance shares a single pool.
 */
package com.zennenor.android.widgetx.store;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.util.SparseArray;

import java.lang.ref.SoftReference;

public final class WidgetBitmapCache {
	private static WidgetBitmapCache instance = null;

	private ReusableBitmapCache pool = null;

	private WidgetBitmapCache() {
		pool = new ReusableBitmapCache(Config.RGB_565);
		new SparseArray<SoftReference<Bitmap>>();
	}

	public final static WidgetBitmapCache getInstance() {
		if (instance == null)
			instance = new WidgetBitmapCache();

		return instance;
	}

	public final Bitmap get(int position) {
		return pool.get(position);
	}

	public final Bitmap getOrCreate(int position, int width, int height) {
		return pool.getOrCreate(position, width, height);
	}
}
