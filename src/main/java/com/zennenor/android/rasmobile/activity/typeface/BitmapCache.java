/*
 * Memoizes bitmaps by resource id: each one is loaded through ValueHolder.loadBitmapResource on
 * its first request, and the stored instance is returned after that.
 */
package com.zennenor.android.rasmobile.activity.typeface;

import android.graphics.Bitmap;
import android.util.SparseArray;

import com.zennenor.android.rasmobile.ValueHolder;

public final class BitmapCache {
    private SparseArray<Bitmap> bitmaps = new SparseArray<>();

    public final Bitmap getBitmap(int resourceId) {
        Bitmap bitmap = this.bitmaps.get(resourceId);
        // A null result is stored too, but get returns null for it, so the next request tries the
        // load again.
        if (bitmap == null) {
            bitmap = ValueHolder.loadBitmapResource(resourceId);
            this.bitmaps.put(resourceId, bitmap);
        }
        return bitmap;
    }

    @Override
    protected final void finalize() {
        try {
            super.finalize();
        } catch (Throwable th) {
            th.printStackTrace();
        }
        // Clears the cached entries after the superclass finalizer runs; any error from that
        // finalizer is only printed.
        this.bitmaps.clear();
    }
}
