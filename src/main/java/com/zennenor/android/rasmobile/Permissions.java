package com.zennenor.android.rasmobile;

/**
 * Registry keys dispatched from screens other than Settings.
 */
public final class Permissions
{
    /**
     * Taps on the data rate indicator of the live view: the IPS checker entry.
     */
    public static final String LOCAL_NETWORK = IpsCheckerOption.KEY;
}
