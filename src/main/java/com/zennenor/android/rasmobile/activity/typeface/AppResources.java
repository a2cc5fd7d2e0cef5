/*
 * Process-wide holder for the app's AssetManager and Resources, created eagerly. Both stay null
 * until their setters run, and FontConfig.getTypeface returns null while the assets are unset, so
 * setAssets must run before any font is loaded.
 */
package com.zennenor.android.rasmobile.activity.typeface;

import android.content.res.AssetManager;
import android.content.res.Resources;

public final class AppResources {
    private static AppResources instance = new AppResources();
    private AssetManager assets = null;
    private Resources resources = null;

    private AppResources() {
    }

    public static AppResources getInstance() {
        return instance;
    }

    public final void setAssets(AssetManager assets) {
        this.assets = assets;
    }

    public final void setResources(Resources resources) {
        this.resources = resources;
    }

    public final AssetManager getAssets() {
        return this.assets;
    }

    public final Resources getResources() {
        return this.resources;
    }
}
