package com.zennenor.android.rasmobile.util;

import com.parse.dn;

/**
 * A live-view connection that ended normally, for the usage statistics.
 */
public final class WatchEndEvent implements dn
{
}
