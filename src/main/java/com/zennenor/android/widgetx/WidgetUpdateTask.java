/*
 * Redraws every placed instance of MainWidgetProvider by asking AppWidgetManager for the
 * provider's widget ids and calling MainWidgetProvider.drawWidget for each one. An empty id array
 * draws nothing.
 */
package com.zennenor.android.widgetx;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;

final class WidgetUpdateTask implements Runnable {
	private Context context = null;

	WidgetUpdateTask(Context context) {
		this.context = context;
	}

	//
	// ==> Runnable Overriding.
	//
	@Override
	public final void run() {
		ComponentName provider = new ComponentName(context, MainWidgetProvider.class);
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		int[] widgetIds = manager.getAppWidgetIds(new ComponentName(context, MainWidgetProvider.class));

		for (int wid : widgetIds)
			MainWidgetProvider.drawWidget(context, AppWidgetManager.getInstance(context), wid);
	}
}
