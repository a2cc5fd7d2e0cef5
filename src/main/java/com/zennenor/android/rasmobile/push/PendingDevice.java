package com.zennenor.android.rasmobile.push;

/**
 * One device a PushSyncTask sends: the site key, the device serial (its address), its MAC bytes
 * and whether push is to be on.
 */
final class PendingDevice
{
    private final String key;
    private final String serial;
    private final byte[] ip;
    private final boolean push;

    PendingDevice(String key, String serial, byte[] ip, boolean push)
    {
        this.key = key;
        this.serial = serial;
        this.ip = ip;
        this.push = push;
    }

    final String getKey()
    {
        return key;
    }

    final String getSerial()
    {
        return serial;
    }

    final byte[] getIp()
    {
        return ip;
    }

    final boolean isPush()
    {
        return push;
    }
}
