package com.zennenor.android.rasmobile;

/**
 * Registry key of the fourth code the Settings server address dialog takes (IpsCheckerOption).
 */
public final class FourthUnlockCode
{
    public static final String KEY = "ips_checker";
}
