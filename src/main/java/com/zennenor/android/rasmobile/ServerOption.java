package com.zennenor.android.rasmobile;

import com.zennenor.android.rasmobile.activity.common.SearchCommand;

/**
 * Developer menu entry: shows the server rows of Settings after SearchDefaults.FLAGS taps on the
 * Network header (attached where the server is not configurable).
 */
public final class ServerOption
{
    public static final String KEY = ClearUnlockCode.KEY;

    public static SearchCommand createEntry(Runnable command)
    {
        return new SearchCommand(command);
    }
}
