/*
 * Stores the screen size bucket, masked out of the configuration's screenLayout bits, once at
 * class load.
 */
package com.zennenor.android.rasmobile.util;

import android.content.res.Configuration;

public final class ScreenInfo 
{
	public static final int screenLayout;

	
	static 
	{
		screenLayout = (DeviceCapabilities.appContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK);
	}
}
