package com.zennenor.android.rasmobile.util;

import com.parse.dn;

/**
 * A live-view connection made through FEN, for the usage statistics.
 */
public final class FenConnectionEvent implements dn
{
}
