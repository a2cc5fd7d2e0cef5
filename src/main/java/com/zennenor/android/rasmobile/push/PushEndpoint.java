/*
 * Maps an OEM identifier to the push-management server host, a fixed port, the push sender id and
 * the app package name that go with token and device registration. Each lookup is a switch over
 * the OEM value given to the constructor. OEMs outside the listed cases get an empty host and
 * package but still get a default sender id. PushIntentService and PushSyncTask read host, port
 * and package from the endpoint held by PushRegistrar, and PushRegistrar reads the sender id when
 * it builds registration requests.
 */
package com.zennenor.android.rasmobile.push;

import com.zennenor.android.rasmobile.OemId;

public class PushEndpoint
{
    /**
     * The constructor always overwrites this default with its argument.
     */
    private OemId oem = OemId.UNKNOWN;

    public PushEndpoint(OemId oemId)
    {
        this.oem = oemId;
    }

    /**
     * Not final, so OverridePushEndpoint can put its own host in place of this one. Any OEM
     * outside the listed cases gets an empty string.
     */
    public String getHost()
    {
        String host;
        switch (this.oem)
        {
            case OEM_ID_IDIS:
                host = "push1.example";
                break;
            case OEM_ID_IDIS_KOREA:
                host = "push2.example";
                break;
            case OEM_ID_SECURIX:
                host = "push3.example";
                break;
            case OEM_ID_REVO:
                host = "push4.example";
                break;
            case OEM_ID_SYSCOM:
                host = "203.0.113.25";
                break;
            case OEM_ID_S1:
                host = "push6.example";
                break;
            case OEM_ID_KT:
                host = "push7.example";
                break;
            case OEM_ID_HDPRO:
                host = "push8.example";
                break;
            default:
                host = "";
                break;
        }
        return host;
    }

    /**
     * The same port serves every OEM, unlike the host and package.
     */
    public final int getPort()
    {
        return 8211;
    }

    public final String getSenderId()
    {
        String senderId;
        switch (this.oem)
        {
            case OEM_ID_IDIS:
                senderId = "SENDER_ID_1";
                break;
            case OEM_ID_IDIS_KOREA:
                senderId = "SENDER_ID_2";
                break;
            case OEM_ID_SECURIX:
                senderId = "SENDER_ID_3";
                break;
            case OEM_ID_REVO:
                senderId = "SENDER_ID_4";
                break;
            case OEM_ID_SYSCOM:
                senderId = "SENDER_ID_5";
                break;
            case OEM_ID_S1:
                senderId = "SENDER_ID_6";
                break;
            case OEM_ID_KT:
                senderId = "SENDER_ID_7";
                break;
            case OEM_ID_HDPRO:
                senderId = "SENDER_ID_8";
                break;
            default:
                // Unlisted OEMs still get a sender id, so a registration request can be sent even
                // when the host and package are empty.
                senderId = "SENDER_ID_DEFAULT";
                break;
        }
        return senderId;
    }

    /**
     * This package name is sent with every registerDeviceToken and device registration call as the
     * application identifier.
     */
    public final String getAppPackage()
    {
        String appPackage;
        switch (this.oem)
        {
            case OEM_ID_IDIS:
                appPackage = "com.zennenor.android.idismobile";
                break;
            case OEM_ID_IDIS_KOREA:
                appPackage = "com.zennenor.android.idismobilekorea";
                break;
            case OEM_ID_SECURIX:
                appPackage = "com.securix.android.securixmobile";
                break;
            case OEM_ID_REVO:
                appPackage = "com.revo.android.revomobile";
                break;
            case OEM_ID_SYSCOM:
                appPackage = "com.syscom.android.isyspro";
                break;
            case OEM_ID_S1:
                appPackage = "com.s1.android.s1mobile";
                break;
            case OEM_ID_KT:
                appPackage = "com.kt.android.ktmobile";
                break;
            case OEM_ID_HDPRO:
                appPackage = "com.hdpro.android.promviewer";
                break;
            default:
                appPackage = "";
                break;
        }
        return appPackage;
    }
}
