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

    /**
     * The DVRNS server is the user's to set where the build has no default server for it
     * (Settings2 writes none on a first run).
     */
    public static boolean isServerConfigurable()
    {
        return (OemId.OEM_ID_SIEMENS == AppEvents.getOemId());
    }

    /**
     * The Etc rows of Settings are a developer menu, shown only by its code (EtcMenuOption).
     */
    public static boolean isEtcMenuEnabled()
    {
        return false;
    }
}
