package com.zennenor.android.rasmobile;

/**
 * Registry key of the second code the Settings server address dialog takes (NatDiscoveryOption).
 */
public final class SecondUnlockCode
{
    public static final String KEY = "nat_discovery";
}
