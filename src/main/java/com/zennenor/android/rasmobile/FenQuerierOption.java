package com.zennenor.android.rasmobile;

import com.zennenor.android.rasmobile.activity.common.SearchCommand;

/**
 * Developer menu entry: shows the FEN Querier row of Settings when "#fen" is typed as the server
 * address.
 */
public final class FenQuerierOption
{
    public static final String KEY = FirstUnlockCode.KEY;

    public static SearchCommand createEntry(Runnable command)
    {
        return new SearchCommand("#fen", command);
    }
}
