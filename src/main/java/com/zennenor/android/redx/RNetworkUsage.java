/*
 * Holds a byte count plus the _fps and _Bps ints, all zero until assigned; only the byte count has
 * a getter.
 */
package com.zennenor.android.redx;

import com.zennenor.android.redx.annotation.JNIimplement;

@JNIimplement
@SuppressWarnings("unused")
public class RNetworkUsage
{
	@JNIimplement
	private long _bytes = 0;
	@JNIimplement
	private int _fps = 0;
	@JNIimplement
	private int _Bps = 0;
	@JNIimplement
	public RNetworkUsage()
	{
	}

	public final long getBytes()
	{
		return _bytes;
	}
}
