/*
 * Keeps a process-wide list of live BaseActivity instances so they can all be finished at once,
 * and separately asks the system whether this app's process is in the foreground. Activities join
 * and leave the list through addActivity and removeActivity, and finishAll finishes each one that
 * is not already finishing, then empties the list. Every access to the list locks on the list
 * itself.
 */
package com.zennenor.android.rasmobile.activity;

import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ActivityTracker {
	/**
	 * The list allows duplicates, because add does no membership check, and remove drops only the
	 * first matching entry.
	 */
	private static ArrayList<BaseActivity> activities = new ArrayList<BaseActivity>();

	/**
	 * Close every open activity
	 */
	public synchronized static void finishAll() {
		synchronized (activities) {
			for (BaseActivity activity : activities) 
			    if (activity != null && !activity.isFinishing())
				    activity.finish();
			// The list is emptied after the loop rather than during it, because removing inside
			// the for-each would make its iterator throw ConcurrentModificationException.
			activities.clear();
		}
	}

	public static void addActivity(BaseActivity activity) {
		synchronized (activities) {
			activities.add(activity);
		}
	}

	public static void removeActivity(BaseActivity activity) {
		synchronized (activities) {
			activities.remove(activity);
		}
	}
	
	public static boolean isAppInForeground(Context context) {
	    boolean isInForeground = false;
	    // The app counts as foreground only when a running process has IMPORTANCE_FOREGROUND and a
	    // process name equal to the package name. A null process list yields false.
	    ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
	    List<ActivityManager.RunningAppProcessInfo> runningProcessList = activityManager.getRunningAppProcesses();
	    if (runningProcessList != null) {
	    	String  packageName = context.getPackageName(); 
	        for (ActivityManager.RunningAppProcessInfo processInfo : runningProcessList) {
	            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
	                if (processInfo.processName.equals(packageName)) {
	                    isInForeground = true;
	                    break;
	                }
	            }
	        }	        
	    }
	    return isInForeground;
	}
}
