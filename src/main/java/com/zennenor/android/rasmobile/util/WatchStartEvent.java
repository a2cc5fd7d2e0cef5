package com.zennenor.android.rasmobile.util;

import com.parse.dn;

/**
 * A live-view connection attempt, for the usage statistics.
 */
public final class WatchStartEvent implements dn
{
}
