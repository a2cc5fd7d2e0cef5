package com.zennenor.android.rasmobile.activity.typeface;

/**
 * The splash screen's settings (FontConfig's fields, see SplashActivity); scaled shows the splash
 * and holds it for its wait before the site list opens.
 */
public final class SplashConfig extends FontConfig {
}
