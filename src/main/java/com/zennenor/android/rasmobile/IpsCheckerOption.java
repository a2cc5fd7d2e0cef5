package com.zennenor.android.rasmobile;

import com.zennenor.android.rasmobile.activity.common.SearchCommand;

/**
 * Developer menu entry: turns the IPS checker on when "#ips" is typed as the server address, or
 * after SearchDefaults.FLAGS taps on the data rate indicator of the live view (Permissions).
 */
public final class IpsCheckerOption
{
    public static final String KEY = FourthUnlockCode.KEY;

    public static SearchCommand createEntry(Runnable command)
    {
        return new SearchCommand("#ips", command);
    }
}
