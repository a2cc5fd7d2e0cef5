/*
 * Static queries about the device: screen size class, tablet flag, a density description from
 * resources, OpenGL ES 2.0 support, and API-level checks against Build.VERSION_CODES constants.
 * appContext is taken once from MainApp at class load and shared with ScreenInfo, which reads it
 * in its own static initializer. So MainApp.getAppContext must already return a context when
 * either class is first used.
 */
package com.zennenor.android.rasmobile.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.content.res.Configuration;

import com.zennenor.android.rasmobile.MainApp;
import com.siemens.android.ras.R;

public class DeviceCapabilities 
{
	private static final String TAG = DeviceCapabilities.class.getSimpleName();
	
	static Context appContext = null;
	
	
	static 
	{
		// Captured once; supportsOpenGlEs2 and ScreenInfo use this copy, while isTablet and
		// getDipDescription ask MainApp again on each call.
		appContext = MainApp.getAppContext();
	}
	
	
	public static boolean isLargeScreen() 
	{
		boolean largeScreen = false;
		
		// Screen size buckets rise from small to xlarge, so >= LARGE accepts large and xlarge. The
		// API check short-circuits, so ScreenInfo is loaded only on Honeycomb or later.
		if ((AndroidVersion.sdkVersion >= android.os.Build.VERSION_CODES.HONEYCOMB) && (ScreenInfo.screenLayout >= Configuration.SCREENLAYOUT_SIZE_LARGE)) 
		{
			largeScreen = true;
		}
		return largeScreen;
	}
	
	public static boolean isTablet()
	{
		// Read from a boolean resource, so the answer follows whichever resource qualifier set the
		// device matches.
		return (MainApp.getAppContext().getResources().getBoolean(R.bool.IS_TABLET));
	}
	
	public static String getDipDescription()
	{
		return (MainApp.getAppContext().getResources().getString(R.string.DIP_DESCRIPSION));
	}

	public static boolean supportsOpenGlEs2() 
	{
		final ActivityManager activityMan = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
		
		final ConfigurationInfo configInfo = activityMan.getDeviceConfigurationInfo();
		
		// A device reporting 3.0, packed as 0x30000, also passes.
		final boolean b = configInfo.reqGlEsVersion >= 0x20000; // 0x20000 = 131072 = 2.0
		
		return b;
	}

	public static boolean isUnsupported() 
	{
		int sdkVersion = AndroidVersion.sdkVersion;
		return false;
	}

	public static boolean isHoneycomb() 
	{
		// True only for the three Honeycomb levels, not for later ones.
		return AndroidVersion.sdkVersion == android.os.Build.VERSION_CODES.HONEYCOMB
				|| AndroidVersion.sdkVersion == android.os.Build.VERSION_CODES.HONEYCOMB_MR1
				|| AndroidVersion.sdkVersion == android.os.Build.VERSION_CODES.HONEYCOMB_MR2;
	}
	
	public static boolean isHoneycombMr1OrLater() 
	{
		return AndroidVersion.sdkVersion >= android.os.Build.VERSION_CODES.HONEYCOMB_MR1;
	}

	public static boolean isHoneycombMr2OrLater() 
	{
		return AndroidVersion.sdkVersion >= android.os.Build.VERSION_CODES.HONEYCOMB_MR2;
	}

	public static boolean isJellyBeanMr1OrLater() 
	{
		return AndroidVersion.sdkVersion >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1;
	}

	public static boolean isKitKatOrLater() 
	{
		return AndroidVersion.sdkVersion >= android.os.Build.VERSION_CODES.KITKAT;
	}

	public static boolean isLollipopOrLater() 
	{
		return AndroidVersion.sdkVersion >= android.os.Build.VERSION_CODES.LOLLIPOP;
	}

	public static boolean isHoneycombOrLater() 
	{
		return AndroidVersion.sdkVersion >= android.os.Build.VERSION_CODES.HONEYCOMB;
	}
	
	public static boolean isKitKat() 
	{
		return isKitKatOrLater();
	}
	
	public static boolean isIceCreamSandwich() 
	{
		return hasApiLevel14OrLater();
	}
	
	public static boolean isIceCreamSandwichOrLater() 
	{
		return hasApiLevel14OrLater();
	}

	private static boolean hasApiLevel14OrLater() 
	{
		return AndroidVersion.sdkVersion >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH;
	}
}
