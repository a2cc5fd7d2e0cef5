/*
 * Reports whether particular network types are available or connected. Each method fetches the
 * ConnectivityManager from the app context, asks it for one transport type's NetworkInfo and reads
 * a flag, returning false when that info is null. The WiMAX and Ethernet checks also return false
 * below API 8 and Honeycomb MR2 respectively, the levels where those type constants were added.
 */
package com.zennenor.android.rasmobile.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.zennenor.android.rasmobile.MainApp;

public class NetworkUtil 
{
	private static final String TAG = NetworkUtil.class.getSimpleName();
	
	
	public static boolean isWifiAvailable() 
	{
		boolean available = false;
		
		ConnectivityManager connMgr = getConnectivityManager();
		if (connMgr != null) 
		{
			// isAvailable means a connection is possible, which can be true while isConnected is
			// false.
			NetworkInfo networkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (networkInfo != null) 
			{
				available = networkInfo.isAvailable();
			}
		}
		return available;
	}

	public static boolean isWifiConnected() 
	{
		boolean connected = false;
		
		ConnectivityManager connMgr = getConnectivityManager();
		if (connMgr != null) 
		{
			NetworkInfo networkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (networkInfo != null) 
			{
				connected = networkInfo.isConnected();
			}
		}
		return connected;
	}

	public static boolean isMobileDataConnected() 
	{
		boolean connected = false;
		
		ConnectivityManager connMgr = getConnectivityManager();
		NetworkInfo networkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// getNetworkInfo gives null for a type the device lacks, such as a device with no mobile
		// radio, and that yields false.
		if (networkInfo != null) 
		{
			connected = networkInfo.isConnected();
		}
		return connected;
	}
	
	/**
     * Checks if Wimax is connected on devices running SDK 8 and above.
     * Returns false if running on an SDK earlier than 8.
     * 
     * @return true if Wimax is connected (and on SDK version 8 and above);
     *         false otherwise
     */
	public static boolean isWimaxConnected() 
	{
		boolean connected = false;
		if (AndroidVersion.sdkVersion >= 8) 
		{
			ConnectivityManager connMgr = getConnectivityManager();
			if (connMgr != null) 
			{
				NetworkInfo networkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIMAX);
				if (networkInfo != null) 
				{
					connected = networkInfo.isConnected();
				}
			}
		}
		return connected;
	}
	
	/**
	 * The annotation only quiets lint for the API 13 constant; the runtime check below keeps the
	 * lookup off older releases.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
	public static boolean isEthernetConnected() 
	{
		boolean connected = false;
		if (DeviceCapabilities.isHoneycombMr2OrLater()) 
		{
			ConnectivityManager connMgr = getConnectivityManager();
			if (connMgr != null) 
			{
				NetworkInfo networkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
				if (networkInfo != null) 
				{
					connected = networkInfo.isConnected();
				}
			}
		}
		return connected;
	}

	/**
	 * Looked up on every call; nothing is cached.
	 */
	private static ConnectivityManager getConnectivityManager() 
	{
		return (ConnectivityManager) MainApp.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
	}
}
