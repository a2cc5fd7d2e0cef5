package com.zennenor.android.rasmobile;

import com.zennenor.android.rasmobile.activity.common.ListCommand;
import com.zennenor.android.rasmobile.activity.common.SearchCommand;

/**
 * Developer menu entry: "#oem;<name>" typed as the server address hands the name (type1, kt, s1,
 * siemens, revo, speco, adt, atv or tis) to the native library as its OEM. It can be typed again.
 */
public final class OemIdOption
{
    public static final String KEY = OneShotUnlockCode.KEY;

    public static SearchCommand createEntry(ListCommand command)
    {
        return new SearchCommand("#oem", command);
    }
}
