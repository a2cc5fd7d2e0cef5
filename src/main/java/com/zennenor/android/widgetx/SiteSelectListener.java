/*
 * Handles the result of a camera-selection dialog for WidgetTransparentActivity. Dismissing the
 * dialog aborts request 1 and closes the activity. Selecting a camera records its index on the
 * activity and writes the site name, camera index, camera count, title and status into the
 * widget's stored settings. It then returns the widget id, site and camera to the caller as
 * RESULT_OK extras and closes the activity.
 */
package com.zennenor.android.widgetx;

import android.app.Activity;
import android.content.Intent;

import com.zennenor.android.rasmobile.activity.dialog.CameraListCallback;
import com.zennenor.android.widgetx.store.WidgetSettings;
import com.zennenor.android.widgetx.store.WidgetSettingsStore;

final class SiteSelectListener implements CameraListCallback {
	private WidgetTransparentActivity activity = null;
	private String[] siteNames = null;
	private int[] cameraStatuses = null;

	/**
	 * names and statuses are parallel arrays indexed by camera, and onSelect reads both at the
	 * chosen index.
	 */
	SiteSelectListener(WidgetTransparentActivity activity, String[] names, int[] statuses) {
		super();

		this.activity = activity;
		siteNames = names;
		cameraStatuses = statuses;
	}

	//
	// ==> CameraListCallback Implementation.
	//
	@Override
	public final void onDismiss() {
		activity.abortRequest(1);
		activity.finish();
	}

	@Override
	public final void onSelect(int which) {
		activity.cameraIndex = which;

		Intent data = new Intent();
		data.putExtra("INT", activity.widgetId);
		data.putExtra("WATCH_SITENAME", activity.siteName);
		data.putExtra("WATCH_CAMERA", activity.cameraIndex);

		WidgetSettingsStore wss = WidgetSettingsStore.getInstance();
		WidgetSettings widgetSettings = wss.load(activity, activity.widgetId);

		// This widget has no stored settings yet, so start from the defaults for its id.
		if (widgetSettings == null) {
			widgetSettings = new WidgetSettings(activity.widgetId);
		}

		widgetSettings.setSiteName(activity.siteName);
		widgetSettings.setSelectedCamera(activity.cameraIndex);

		// The camera count is the length of the names array, so which must be below it for the two
		// lookups that follow.
		widgetSettings.setCameraCount(siteNames.length);
		widgetSettings.setCameraTitle(siteNames[activity.cameraIndex]);
		widgetSettings.setCameraStatus(cameraStatuses[activity.cameraIndex]);
		widgetSettings.setImageUpdated(false);

		WidgetSettingsStore.getInstance().save(activity, activity.widgetId, widgetSettings);

		// The result is set before finish so that the caller receives it; abortRequest(1) runs on
		// both the dismiss path and the select path.
		activity.setResult(Activity.RESULT_OK, data);
		activity.abortRequest(1);
		activity.finish();
	}

}
