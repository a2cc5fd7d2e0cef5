/*
 * Reads, writes and clears one widget's settings in its own SharedPreferences file, named from a
 * fixed prefix plus the widget id. Each WidgetSettings field maps to the PrefKey of the same name,
 * and the date is stored as milliseconds. load treats a missing site name as no saved settings and
 * returns null. When the site name is present, any other absent field falls back to 0, an empty
 * string or false.
 */
package com.zennenor.android.widgetx.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.zennenor.android.redx.util.DateConverter;

final class WidgetPrefs {
	public static WidgetSettings load(Context context, int id) {
		WidgetSettings result = null;

		SharedPreferences prefs =
			context.getSharedPreferences(prefsName(id), Context.MODE_PRIVATE);

		if (prefs != null) {
			String siteName = prefs.getString(PrefKey.siteName.name(), null);

			// The site name acts as the presence marker, so settings saved with a null site name
			// load back as null.
			if (siteName != null) {
				result = new WidgetSettings(id);

				result.setSiteName(siteName);
				result.setSelectedCamera(prefs.getInt(PrefKey.selectedCamera.name(), 0));
				result.setCameraTitle(prefs.getString(PrefKey.cameraTitle.name(), ""));
				result.setCameraStatus(prefs.getInt(PrefKey.cameraStatus.name(), 0));
				result.setCameraCount(prefs.getInt(PrefKey.cameraCount.name(), 0));
				result.setDateTime(DateConverter.fromMillis(prefs.getLong(PrefKey.dateTime.name(), 0)));
				result.setImageUpdated(prefs.getBoolean(PrefKey.imageUpdated.name(), false));
			}
		}

		return result;
	}

	private static final String prefsName(int id) {
		return "RASPlus_Android_Widget" + id;
	}

	public static void save(Context context, WidgetSettings settings) {
		SharedPreferences prefs = context.getSharedPreferences(
			prefsName(settings.getWidgetId()),
			Context.MODE_PRIVATE);


		if (prefs != null) {
			SharedPreferences.Editor e = prefs.edit();

			if (e != null) {
				e.putString(PrefKey.siteName.name(), settings.getSiteName());
				e.putInt(PrefKey.selectedCamera.name(), settings.getSelectedCamera());
				e.putString(PrefKey.cameraTitle.name(), settings.getCameraTitle());
				e.putInt(PrefKey.cameraStatus.name(), settings.getCameraStatus());
				e.putInt(PrefKey.cameraCount.name(), settings.getCameraCount());

				e.putLong(PrefKey.dateTime.name(), DateConverter.toMillis(settings.getDateTime()));
				e.putBoolean(PrefKey.imageUpdated.name(), settings.isImageUpdated());

				// commit writes synchronously, blocking the calling thread until the write
				// finishes.
				e.commit();
			}
		}
	}

	public static void clear(Context context, int id) {
		SharedPreferences prefs =
			context.getSharedPreferences(prefsName(id), Context.MODE_PRIVATE);

		// Clearing removes every key for this widget, so a later load returns null.
		SharedPreferences.Editor e = (prefs != null) ? prefs.edit() : null;
		if (e != null) {
			e.clear();
			e.commit();
		}
	}
}
