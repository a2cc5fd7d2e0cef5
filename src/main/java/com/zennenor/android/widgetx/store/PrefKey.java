/*
 * Preference key names, one for each field that WidgetPrefs saves per widget.
 */
package com.zennenor.android.widgetx.store;

enum PrefKey {
	siteName,
	selectedCamera,
	cameraTitle,
	cameraStatus,
	cameraCount,
	dateTime,
	imageUpdated;
}
