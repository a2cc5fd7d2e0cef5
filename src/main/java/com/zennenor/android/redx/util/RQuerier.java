/*
 * Two static native calls on an RString reference id: check, with an int type, returns a boolean,
 * and query returns an RQueryResult.
 */
package com.zennenor.android.redx.util;

import com.zennenor.android.redx.RQueryResult;
import com.zennenor.android.redx.RString;
import com.zennenor.android.redx.annotation.JNIimplement;

@JNIimplement
public class RQuerier {
	
	@JNIimplement
	public static native boolean check(RString refId, int type);
	
	@JNIimplement
	public static native RQueryResult query(RString refId);
}
