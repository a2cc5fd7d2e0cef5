/*
 * Holds two process-wide sparse maps keyed by int: one maps a key to a HandlerProvider and the
 * other maps a key to a set of integers. Both maps are created once, when the class loads.
 */
package com.zennenor.android.rasmobile.activity;

import android.util.SparseArray;

import com.zennenor.android.rasmobile.activity.common.HandlerProvider;

import java.util.Set;

final class ActivityRegistry
{
    public static SparseArray<HandlerProvider> activityMap;
    public static SparseArray<Set<Integer>> subscriberMap;

    static 
    {
        ActivityRegistry.activityMap = new SparseArray();
        ActivityRegistry.subscriberMap = new SparseArray();
    }
}
