/*
 * Lazily creates and caches two fonts from the app's assets: style 0 yields the regular font and
 * any other style the bold one. Each file is loaded on its first request and the same Typeface is
 * returned after that, using the AssetManager in AppResources, which must already be set.
 */
package com.zennenor.android.rasmobile.activity.typeface;

import android.graphics.Typeface;

final class TypefaceLoader {
    private static Typeface regularTypeface = null;
    private static Typeface boldTypeface = null;

    public static Typeface getTypeface(int typefaceStyle) {
        Typeface typeface;
        if (typefaceStyle == 0) {
            if (regularTypeface == null) {
                regularTypeface = Typeface.createFromAsset(AppResources.getInstance().getAssets(), "ArchivoNarrow-Regular.ttf");
            }
            typeface = regularTypeface;
        } else {
            if (boldTypeface == null) {
                boldTypeface = Typeface.createFromAsset(AppResources.getInstance().getAssets(), "ArchivoNarrow-Bold.ttf");
            }
            typeface = boldTypeface;
        }
        return typeface;
    }
}
