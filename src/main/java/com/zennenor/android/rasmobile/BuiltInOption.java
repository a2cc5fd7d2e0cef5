package com.zennenor.android.rasmobile;

import com.zennenor.android.rasmobile.activity.common.SearchCommand;

/**
 * Developer menu entry "#builtin": typed as the server address it is taken as a code, not saved as
 * the address. Nothing else in the app reads it.
 */
public final class BuiltInOption
{
    public static final String KEY = SixthUnlockCode.KEY;

    public static final SearchCommand ENTRY = new SearchCommand("#builtin", (Runnable) null);
}
