/*
 * Runnable that dispatch posts for RequestChangeCamera; on the worker thread it opens camera
 * selection for one widget. It loads the widget's stored settings and looks up their site by name.
 * When either is missing, it dispatches Done, which ends the pending update and redraws the
 * widgets. Otherwise it launches WidgetTransparentActivity with the widget id, site name and
 * current camera index and sends no Done itself; that activity's onDestroy dispatches
 * PerformUpdate and Done.
 */
package com.zennenor.android.widgetx;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.zennenor.android.rasmobile.store.DeviceInfo;
import com.zennenor.android.rasmobile.store.SiteListManager;
import com.zennenor.android.widgetx.store.WidgetSettings;
import com.zennenor.android.widgetx.store.WidgetSettingsStore;
import com.siemens.android.ras.R;

final class StartTransparentTask implements Runnable  {
	
	private Context context;
	private WidgetIntent message;

	StartTransparentTask(Context context, WidgetIntent message) {
		this.context = context;
		this.message = message;
	}

	@Override
	public final void run() {
		WidgetSettingsStore settingsStore = WidgetSettingsStore.getInstance();
		WidgetSettings settings = settingsStore.load(context, message.widgetId);
		if (settings == null) {
			Log.v(MainWidgetProvider.TAG, "something wrong");
			MainWidgetProvider.dispatch(new WidgetIntent(WidgetActionType.Done, message.widgetId), context);
		} else {
			DeviceInfo device = SiteListManager.getInstance().getSite(settings.getSiteName());
			if (device == null) {
				Toast.makeText(context, context.getString(R.string.RS_WIDGET_IPC_FAIL_INFO_NULL), Toast.LENGTH_SHORT).show();
				// update anyway
				MainWidgetProvider.dispatch(new WidgetIntent(WidgetActionType.Done, message.widgetId), context);
			} else {
				// start Transparent activity for camera selection
				Intent intent = new Intent(context, WidgetTransparentActivity.class);
				intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, settings.getWidgetId());
				intent.putExtra("WATCH_SITENAME", settings.getSiteName());
				intent.putExtra("WATCH_CAMERA", settings.getSelectedCamera());
				// Starting an activity from a context that is not an Activity requires
				// FLAG_ACTIVITY_NEW_TASK. CLEAR_TASK, which works only together with NEW_TASK,
				// clears any existing task of the activity first.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent);
			}
		}
	}

}
