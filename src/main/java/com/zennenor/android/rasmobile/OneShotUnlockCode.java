package com.zennenor.android.rasmobile;

/**
 * Registry key of the code the Settings server address dialog takes again each time (OemIdOption).
 */
public final class OneShotUnlockCode
{
    public static final String KEY = "oem_id";
}
