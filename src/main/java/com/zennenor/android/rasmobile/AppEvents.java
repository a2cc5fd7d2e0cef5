package com.zennenor.android.rasmobile;

import com.zennenor.android.rasmobile.util.StringResources;
import com.siemens.android.ras.R;

/**
 * The build-time OEM selector: names the OEM this build is made for (the one its R package names)
 * and the app texts that follow from it.
 */
public final class AppEvents
{
    private static final OemId OEM_ID = OemId.OEM_ID_SIEMENS;

    private AppEvents()
    {
    }

    /**
     * The OEM is fixed when the app is built, so there is nothing to prepare.
     */
    public static void init()
    {
    }

    public static OemId getOemId()
    {
        return OEM_ID;
    }

    public static String getAppName()
    {
        return StringResources.getString(R.string.APP_NAME);
    }

    // About box: the app name, its version and the copyright line.
    public static String getTitleText()
    {
        return getAppName();
    }

    public static String getInfoText()
    {
        String version = "";
        try
        {
            version = MainApp.getAppContext().getPackageManager().getPackageInfo(MainApp.getAppContext().getPackageName(), 0).versionName;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return "Version " + version;
    }

    public static String getMessageText()
    {
        return StringResources.getString(R.string.RS_COPYRIGHT);
    }

    /**
     * Seed of the site password encryption (ValueHolder.encryptAes, which keeps its own random key).
     */
    public static String getKey()
    {
        return ValueHolder.getOemDisplayName();
    }
}
