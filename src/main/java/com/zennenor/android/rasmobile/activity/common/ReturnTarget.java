package com.zennenor.android.rasmobile.activity.common;

/**
 * This enum supports abstraction for tracking which Activity to return to Android Activity
 */
public enum ReturnTarget {

    /**
     * Return target = previous activity on stack
     */
    PREVIOUS_ACTIVITY,

    /**
     * Return target = Android Launcher
     */
    ANDROID_LAUNCHER,

    /**
     * Return target = SiteListActivity
     */
    SITE_LIST_ACTIVITY;

    /**
     * Positions at or past the end fall back to PREVIOUS_ACTIVITY, so 3 yields PREVIOUS_ACTIVITY.
     */
    public static ReturnTarget fromInt(int position) {
        return (position < ReturnTarget.values().length) ? ReturnTarget.values()[position] : PREVIOUS_ACTIVITY;
    }
}
