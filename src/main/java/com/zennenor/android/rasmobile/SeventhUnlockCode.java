package com.zennenor.android.rasmobile;

/**
 * Registry key of the seventh code the Settings server address dialog takes (DefaultOption).
 */
public final class SeventhUnlockCode
{
    public static final String KEY = "default";
}
