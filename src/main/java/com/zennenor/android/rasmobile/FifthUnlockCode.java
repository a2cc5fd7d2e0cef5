package com.zennenor.android.rasmobile;

/**
 * Registry key of the fifth code the Settings server address dialog takes (PresetOption).
 */
public final class FifthUnlockCode
{
    public static final String KEY = "preset";
}
