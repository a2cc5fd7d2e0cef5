package com.zennenor.android.rasmobile;

import com.zennenor.android.rasmobile.activity.common.SearchCommand;

/**
 * Developer menu entry: shows the Push Server row of Settings after SearchDefaults.FLAGS taps on the
 * Push Messages header.
 */
public final class PushServerOption
{
    public static final String KEY = ConfigUnlockCode.KEY;

    public static SearchCommand createEntry(Runnable command)
    {
        return new SearchCommand(command);
    }
}
