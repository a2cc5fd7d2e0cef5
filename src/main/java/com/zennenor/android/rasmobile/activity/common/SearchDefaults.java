package com.zennenor.android.rasmobile.activity.common;

/**
 * Defaults of a SearchCommand.
 */
public final class SearchDefaults {
    /**
     * A SearchCommand's flags hold the taps (ActivityResultRegistry.dispatch) that unlock it.
     */
    public static final int FLAGS = 5;
}
