package com.zennenor.android.rasmobile;

/**
 * Registry key of taps on the Network header of Settings (ServerOption).
 */
public final class ClearUnlockCode
{
    public static final String KEY = "server";
}
