/*
 * Bitmap pool: bitmaps are cached by position in a BitmapLru, and bitmaps released from it go back
 * into a synchronized set of soft references. getOrCreate first tries to recycle one of those
 * bitmaps for the requested size, otherwise it allocates a new bitmap in the configured format.
 * Either way, the bitmap is then stored under the given position. The garbage collector may clear
 * soft references at any time, so the set holds only candidates.
 */
package com.zennenor.android.widgetx.store;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Color;
import android.os.Build;

import com.zennenor.android.rasmobile.util.DeviceCapabilities;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
public final class ReusableBitmapCache {
	private static final String TAG = ReusableBitmapCache.class.getSimpleName();

	/**
	 * This field is package-visible so that BitmapLru can add released bitmaps. Iterating over it
	 * must hold the set's own lock.
	 */
	Set<SoftReference<Bitmap>> reusableBitmaps = null;


	private android.util.LruCache<Integer, Bitmap> cache = null;
	private Config config = null;

	public ReusableBitmapCache(Config config) {
		this.reusableBitmaps = Collections.synchronizedSet(new HashSet<SoftReference<Bitmap>>());
		this.config = config;
		// 1.5 MB of bitmap data.
		cache = new BitmapLru(this, 1572864);
	}

	/**
	 * Returns the bytes a bitmap uses, or 0 for null. On KitKat and later this is the full
	 * allocation, which can exceed the current size after a reconfigure; on earlier releases it is
	 * the pixel byte count, or row bytes times height on the oldest.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static int sizeOf(Bitmap data) {
		if (data == null)
			return 0;

		int result = 0;

		if (DeviceCapabilities.isKitKatOrLater()) {
			result = data.getAllocationByteCount();
		}
		else if (DeviceCapabilities.isHoneycombMr1OrLater()) {
			result = data.getByteCount();
		}
		else {
			result = data.getRowBytes() * data.getHeight();
		}

		return result;
	}

	@SuppressLint("NewApi")
	private Bitmap findReusable(int width, int height) {
		Bitmap reusable = null;

		// Iterating a synchronized set requires holding its lock by hand; a concurrent add from
		// BitmapLru waits until the scan finishes.
		synchronized (reusableBitmaps) {
			if (!reusableBitmaps.isEmpty()) {
				Iterator<SoftReference<Bitmap>> iterator = reusableBitmaps.iterator();

				while (iterator.hasNext()) {
					Bitmap item = iterator.next().get();

					if (null != item && item.isMutable()) {
						boolean canUseForInBitmap = false;

						if (DeviceCapabilities.isKitKatOrLater()) {
							int byteCount = item.getAllocationByteCount();
							// On KitKat and later a larger allocation can be reused. For example,
							// 100x50 in ARGB_8888 needs 100*50*4 = 20000 bytes, so any bitmap
							// allocated with at least that many bytes qualifies.
							int pixelCount = width * height;
							int bytesPerPixel = 1;

							Config config = this.config;
							// Configs not listed here keep 1 byte per pixel.
							if (config == Config.ARGB_8888) {
								bytesPerPixel = 4;
							}
							else if (config == Config.RGB_565) {
								bytesPerPixel = 2;
							}
							else if (config == Config.ARGB_4444) {
								bytesPerPixel = 2;
							}
							else if (config == Config.ALPHA_8) {
								bytesPerPixel = 1;
							}

							canUseForInBitmap = byteCount >= pixelCount * bytesPerPixel;
						}
						else if (DeviceCapabilities.isIceCreamSandwichOrLater()) {
							canUseForInBitmap =
								(item.getWidth() == width)
								& (item.getHeight() == height);
						}
						else {
							canUseForInBitmap = false;
						}

						if (canUseForInBitmap) {
							if (DeviceCapabilities.isKitKatOrLater()) {
								// A bitmap that is large enough but a different shape is cleared
								// and reshaped in place to the requested size and config.
								if ((item.getWidth() != width) || (item.getHeight() != height)) {
									item.eraseColor(Color.BLACK);
									item.reconfigure(width, height, this.config);
								}
							}

							reusable = item;
							// Removing it from the pool stops the same bitmap from being handed
							// out twice.
							iterator.remove();
							break;
						}
					}
					else {
						// Drop cleared or immutable bitmaps from the set.
						iterator.remove();
					}
				}
			}
		}

		return reusable;
	}

	public final Bitmap get(int position) {
		return cache.get(Integer.valueOf(position));
	}

	public final Bitmap getOrCreate(int position, int width, int height) {
		Bitmap reusable = findReusable(width, height);
		Bitmap ret = null;

		if (reusable != null) {
			ret = reusable;
		}
		else {
			ret = Bitmap.createBitmap(width, height, config);
		}

		// put may push older entries out through BitmapLru.entryRemoved, and any bitmap already
		// stored at this position is released to the pool.
		cache.put(Integer.valueOf(position), ret);

		// Returns what the cache now holds, which is null if the new bitmap alone exceeds the byte
		// limit and was evicted at once.
		return cache.get(Integer.valueOf(position));
	}
}
