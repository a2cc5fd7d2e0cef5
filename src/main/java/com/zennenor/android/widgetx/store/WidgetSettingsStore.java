/*
 * Singleton registry of widget ids that also gives access to each widget's settings. The known ids
 * live in a string set in a shared preferences file and are mirrored in memory. Every call except
 * size first merges the stored ids into memory under one lock, and calls that change the set write
 * it back. Per-widget settings are delegated to WidgetPrefs, so saving registers the id, and
 * removing unregisters it and clears its settings.
 */
package com.zennenor.android.widgetx.store;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.Set;
import java.util.TreeSet;

public class WidgetSettingsStore {
	private static final String TAG = WidgetSettingsStore.class.getSimpleName();
	private static WidgetSettingsStore instance = null;

	private TreeSet<Integer> widgetIds = null;
	private final Object lock = new Object();


	//
	// Constructs.
	//
	private WidgetSettingsStore() {
		widgetIds = new TreeSet<Integer>();
	}

	public final static WidgetSettingsStore getInstance() {
		if (instance == null) {
			instance = new WidgetSettingsStore();
		}

		return instance;
	}


	/**
	 * Adds the stored ids to outResult without removing any, so this merges rather than replaces.
	 * Each stored string must parse as an int.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private static void loadWidgetIds(
		Context context,
		Set<Integer> outResult)
	{
		SharedPreferences sp = context.getSharedPreferences(
			"WidgetInfoRepository",
			Context.MODE_PRIVATE);

		if (sp != null) {
			Set<String> ids =
				sp.getStringSet(
					IdKey.WidgetIDs.name(),
					new TreeSet<String>());

			for (String widgetId : ids) {
				outResult.add(Integer.parseInt(widgetId));
			}
		}
	}

	/**
	 * Builds a new set of decimal strings, replaces the stored set with it, and commits
	 * synchronously.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private static void saveWidgetIds(Context context, Set<Integer> ids) {
		SharedPreferences sp = context.getSharedPreferences(
			"WidgetInfoRepository",
			Context.MODE_PRIVATE);

		if (sp != null) {
			SharedPreferences.Editor e = sp.edit();
			if (e != null) {
				Set<String> set = new TreeSet<String>();

				for (int id : ids) {
					set.add(Integer.toString(id));
				}

				e.putStringSet(IdKey.WidgetIDs.name(), set);
				e.commit();
			}
		}
	}

	public final WidgetSettings load(Context context, int id) {
		synchronized (lock) {
			loadWidgetIds(context, widgetIds);

			WidgetSettings result = WidgetPrefs.load(context, id);

			// Only ids that have saved settings are registered, so loading an unknown id leaves
			// the registry unchanged.
			if (result != null) {
				widgetIds.add(id);
				saveWidgetIds(context, widgetIds);
			}

			return result;
		}
	}

	public final Set<Integer> getWidgetIds(
		Context context,
		Set<Integer> outList)
	{
		synchronized (lock) {
			loadWidgetIds(context, widgetIds);
			outList.addAll(widgetIds);

			// Returns the caller's own set with the ids added, so changing it does not touch the
			// registry.
			return outList;
		}
	}

	public final void save(Context context, int id, WidgetSettings settings) {
		synchronized (lock) {
			loadWidgetIds(context, widgetIds);
			widgetIds.add(id);
			saveWidgetIds(context, widgetIds);
			WidgetPrefs.save(context, settings);
		}
	}

	/**
	 * Counts only the ids already in memory, without reloading them from preferences.
	 */
	public final int size() {
		synchronized (lock) {
			return widgetIds.size();
		}
	}

	public final void remove(Context context, int id) {
		synchronized (lock) {
			loadWidgetIds(context, widgetIds);
			// Set has no remove(int), so id is boxed and removed by value, not by position.
			widgetIds.remove(id);
			WidgetPrefs.clear(context, id);
			saveWidgetIds(context, widgetIds);
		}
	}

	public final boolean contains(Context context, int id) {
		synchronized (lock) {
			loadWidgetIds(context, widgetIds);
			return widgetIds.contains(id);
		}
	}
}
