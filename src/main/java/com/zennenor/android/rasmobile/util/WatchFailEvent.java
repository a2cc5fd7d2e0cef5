package com.zennenor.android.rasmobile.util;

import com.parse.dn;

/**
 * A live-view connection that failed or broke off, for the usage statistics.
 */
public final class WatchFailEvent implements dn
{
}
