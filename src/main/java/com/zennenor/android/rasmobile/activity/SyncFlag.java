/*
 * Keeps one static boolean, false at start, that classes in this package can set, clear or read.
 */
package com.zennenor.android.rasmobile.activity;

final class SyncFlag {
	
	private static Boolean flag = false;
	
	public static boolean isFlagSet() {
		return flag;
	}
	
	public static synchronized void setFlag() {
		synchronized (SyncFlag.flag) {
			SyncFlag.flag = true;
		}
	}
	
	public static synchronized void clearFlag() {
		synchronized (SyncFlag.flag) {
			SyncFlag.flag = false;
		}
	}

}
