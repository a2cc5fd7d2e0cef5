/*
 * Reads the device API level once, when the class loads, into a shared constant.
 */
package com.zennenor.android.rasmobile.util;

public final class AndroidVersion 
{
	public static final int sdkVersion;
	
	
	static 
	{
		sdkVersion = android.os.Build.VERSION.SDK_INT;
	}
}
