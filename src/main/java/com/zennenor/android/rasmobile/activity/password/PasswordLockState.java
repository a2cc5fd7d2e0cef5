/*
 * Keeps a lock flag in one static field for the whole process: lock and unlock set it and isLocked
 * reads it, so every caller sees the same state.
 */
package com.zennenor.android.rasmobile.activity.password;

final class PasswordLockState
{
	private static Boolean locked = false;
	
	public static boolean isLocked()
	{
		return PasswordLockState.locked;
	}
	
	public synchronized static void lock()
	{
		synchronized (PasswordLockState.locked)
		{
			PasswordLockState.locked = true;
		}
	}
	
	public synchronized static void unlock()
	{
		synchronized (PasswordLockState.locked)
		{
			PasswordLockState.locked = false;
		}
	}
}
