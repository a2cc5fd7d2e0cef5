package com.zennenor.android.rasmobile;

/**
 * Registry key of the first code the Settings server address dialog takes (FenQuerierOption).
 */
public final class FirstUnlockCode
{
    public static final String KEY = "fen_querier";
}
