/*
 * Runnable that dispatch posts for PerformUpdate; on the worker thread it redraws the header,
 * refresh view and click targets of the message's widget through updateWidget.
 */
package com.zennenor.android.widgetx;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;

final class UpdateWidgetTask implements Runnable {
	
	private Context context;
	private WidgetIntent message;

	UpdateWidgetTask(Context context, WidgetIntent message) {
		this.context = context;
		this.message = message;
	}

	@Override
	public final void run() {
		ComponentName thisWidget = new ComponentName(context, MainWidgetProvider.class);
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
		MainWidgetProvider.updateWidget(context, appWidgetManager, message.widgetId);
	}

}
