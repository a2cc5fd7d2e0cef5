/*
 * Loads the native library and initialises RCore, retrying on later calls until both succeed.
 */
package com.zennenor.android.rasmobile.util;

import com.zennenor.android.redx.core.RCore;

public class NativeLoader {

	private static final String TAG = NativeLoader.class.getSimpleName();
	private static boolean loaded = false;
	
	public static void load() {
		if(!loaded) {
			try {
				System.loadLibrary("REDX_jni");
				RCore.getInstance();
				loaded = true;
			} catch(Exception e) {
				e.printStackTrace();
			} catch(UnsatisfiedLinkError e) {
				e.printStackTrace();
			}
		}
	}
	
	public static boolean isLoaded() {
		return loaded;
	}
}
