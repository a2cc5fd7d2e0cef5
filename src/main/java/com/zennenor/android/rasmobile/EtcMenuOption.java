package com.zennenor.android.rasmobile;

import com.zennenor.android.rasmobile.activity.common.SearchCommand;

/**
 * Developer menu entry: shows the Etc rows of Settings (Bonjour browser, local scanner) when "#etc"
 * is typed as the server address.
 */
public final class EtcMenuOption
{
    public static final String KEY = ThirdUnlockCode.KEY;

    public static SearchCommand createEntry(Runnable command)
    {
        return new SearchCommand("#etc", command);
    }
}
