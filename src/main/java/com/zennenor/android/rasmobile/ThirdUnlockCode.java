package com.zennenor.android.rasmobile;

/**
 * Registry key of the third code the Settings server address dialog takes (EtcMenuOption).
 */
public final class ThirdUnlockCode
{
    public static final String KEY = "etc_menu";
}
