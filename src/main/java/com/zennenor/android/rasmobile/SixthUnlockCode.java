package com.zennenor.android.rasmobile;

/**
 * Registry key of the sixth code the Settings server address dialog takes (BuiltInOption).
 */
public final class SixthUnlockCode
{
    public static final String KEY = "built_in";
}
