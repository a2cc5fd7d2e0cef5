package com.zennenor.android.rasmobile;

/**
 * Registry key of taps on the Push Messages header of Settings (PushServerOption).
 */
public final class ConfigUnlockCode
{
    public static final String KEY = "push_server";
}
