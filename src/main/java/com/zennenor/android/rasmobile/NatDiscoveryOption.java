package com.zennenor.android.rasmobile;

import com.zennenor.android.rasmobile.activity.common.SearchCommand;

/**
 * Developer menu entry: shows the NAT Discovery row of Settings when "#nat" is typed as the server
 * address.
 */
public final class NatDiscoveryOption
{
    public static final String KEY = SecondUnlockCode.KEY;

    public static SearchCommand createEntry(Runnable command)
    {
        return new SearchCommand("#nat", command);
    }
}
