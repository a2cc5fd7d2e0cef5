/*
 * Opens the main app on the camera that a widget is set to show. It loads the widget's stored
 * settings and looks up the saved site in SiteListManager. It then starts SplashActivity with the
 * site name, the camera index and a return target of the Android launcher as extras. Missing
 * settings are only logged, and a site that cannot be found shows a short toast instead.
 */
package com.zennenor.android.widgetx;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.zennenor.android.rasmobile.activity.SplashActivity;
import com.zennenor.android.rasmobile.activity.common.ReturnTarget;
import com.zennenor.android.rasmobile.store.DeviceInfo;
import com.zennenor.android.rasmobile.store.SiteListManager;
import com.zennenor.android.widgetx.store.WidgetSettings;
import com.zennenor.android.widgetx.store.WidgetSettingsStore;
import com.siemens.android.ras.R;

final class WidgetLaunchTask implements Runnable {
	private Context context = null;
	private WidgetIntent widgetIntent = null;

	WidgetLaunchTask(Context context, WidgetIntent intent) {
		this.context = context;
		this.widgetIntent = intent;
	}

	//
	// ==> Runnable Overriding.
	//
	@Override
	public final void run() {
		WidgetSettingsStore wss = WidgetSettingsStore.getInstance();
		WidgetSettings settings = wss.load(context, widgetIntent.widgetId);

		if (settings == null) {
			Log.v(MainWidgetProvider.TAG, "something wrong");
		}
		else {
			SiteListManager manager = SiteListManager.getInstance();
			String siteName = settings.getSiteName();
			DeviceInfo targetSite = manager.getSite(siteName);

			if (targetSite == null) {
				Toast.makeText(context, context.getString(R.string.RS_WIDGET_IPC_FAIL_INFO_NULL), Toast.LENGTH_SHORT).show();
			}
			else {
				// These extras use the same keys that SiteSelectListener puts in its result
				// intent.
				Bundle extras = new Bundle();
				extras.putString("WATCH_SITENAME", settings.getSiteName());
				extras.putInt("WATCH_CAMERA", settings.getSelectedCamera());
				// The return target is sent as an ordinal, so the receiver must map it back using
				// the same ReturnTarget order.
				extras.putInt("BACKWARD_ACTIVITY_DESTINATION", ReturnTarget.ANDROID_LAUNCHER.ordinal());

				Intent i = new Intent(context, SplashActivity.class);
				i.putExtras(extras);
				i.setAction(Intent.ACTION_MAIN);
				i.addCategory(Intent.CATEGORY_LAUNCHER);
				// NEW_TASK is required when starting an activity from a context that is not an
				// Activity. CLEAR_TOP together with SINGLE_TOP reuses a SplashActivity already on
				// top of the task instead of stacking another one.
				i.setFlags(0
					| Intent.FLAG_ACTIVITY_SINGLE_TOP
					| Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
				);

				context.startActivity(i);
			}
		}
	}
}
