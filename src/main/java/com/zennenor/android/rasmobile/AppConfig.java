package com.zennenor.android.rasmobile;

/**
 * OEM policy switches of this build (not user settings). The developer options in Settings turn
 * the IPS checker on; nothing in this build sets the other flags.
 */
public final class AppConfig
{
    public static boolean ipsCheckerEnabled = false;

    public static boolean ipsCheckerActivated = false;

    public static boolean cameraListAll = false;

    public static boolean specialFlag = false;

    public static boolean otherFlag = false;

    private AppConfig()
    {
    }
}
