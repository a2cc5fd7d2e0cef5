package com.zennenor.android.rasmobile;

import com.zennenor.android.rasmobile.activity.common.SearchCommand;

/**
 * Developer menu entry "#default": typed as the server address it is taken as a code, not saved as
 * the address. Nothing else in the app reads it.
 */
public final class DefaultOption
{
    public static final String KEY = SeventhUnlockCode.KEY;

    public static final SearchCommand ENTRY = new SearchCommand("#default", (Runnable) null);
}
