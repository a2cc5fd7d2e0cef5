/*
 * Resolves string resources through the app context and turns raw byte arrays into Strings. The
 * context is taken at class load and retried on each getString call while it is still null. Until
 * a context is available, getString returns null.
 */
package com.zennenor.android.rasmobile.util;

import android.content.Context;

import com.zennenor.android.rasmobile.MainApp;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class StringResources 
{
	private static final String TAG = StringResources.class.getSimpleName();
	
	private static Context appContext = null;
	
	
	static 
	{
		appContext = MainApp.getAppContext();
	}
	
	
	public static String getString(int resourceId) 
	{
		// Retried here because the context may still have been null when the class loaded.
		if (appContext == null) 
		{
			appContext = MainApp.getAppContext();
		}
		
		String string = null;
		if (appContext != null) 
		{
			string = appContext.getString(resourceId);
		}
		return string;
	}
	
	/**
	 * bStripTrailingZeros picks both the charset and the length. false decodes the whole array in
	 * the Windows charset of the current code page; true decodes UTF-8 up to the first zero byte.
	 * For {0x41, 0x42, 0, 0x43} with true, iNumChars stops at 2 and the result is AB.
	 */
	public static String decodeString(byte[] array, boolean bStripTrailingZeros)
	{
		String sCharSet;
		
		if (!bStripTrailingZeros)
		{
			sCharSet = LocaleUtil.getCurrentCodePage().toWindowsDefaultCharSetString();
		}
		else
		{
			sCharSet = "UTF-8";
		}
		
		try 
		{
			try
			{
				if (bStripTrailingZeros)
				{
					// decode only the bytes before the first zero byte
					int iNumChars = 0;
					int iLength = array.length;
					
					for (int iIndex = 0; iIndex < iLength; iIndex++)
					{
						if (array[iIndex] != 0)
						{
							iNumChars++;
						}
						else
						{
							break;
						}
					}
					if (iNumChars == 0)
					{
						return "";
					}
					
					return new String(Arrays.copyOf(array, iNumChars), sCharSet);
				}
				return new String(array, sCharSet);
			}
			catch (UnsupportedEncodingException exception)
			{
				exception.printStackTrace();
				
				// Falls back to the platform default charset over the whole array; UTF-8 is always
				// supported, so only the code-page path reaches this.
				return new String(array);
			}
		}
		catch (NullPointerException exception)
		{
			// A null array ends up here, and the method returns an empty string.
			exception.printStackTrace();
		}
		return new String();
	}
}
