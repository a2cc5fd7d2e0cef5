package com.zennenor.android.rasmobile.activity.typeface;

/**
 * The splash screen's settings (FontConfig's fields, see SplashActivity); ready holds the splash
 * for its wait before the site list opens.
 */
public final class SplashConfig extends FontConfig
{
    public boolean ready = false;
}
