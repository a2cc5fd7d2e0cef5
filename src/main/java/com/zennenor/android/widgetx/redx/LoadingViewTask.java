/*
 * Puts a widget into its loading state: it shows the loading image, hides the frame view and
 * clears the status text. The controller posts it first in start, before asking the watcher to
 * connect.
 */
package com.zennenor.android.widgetx.redx;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.view.View;
import android.widget.RemoteViews;

import com.siemens.android.ras.R;

final class LoadingViewTask implements Runnable
{
	//----- Variables -----//
	private Context context;
	private int     widgetId;
	//----- --------- -----//
	
	
	
	//----- Constructor -----//
	LoadingViewTask(Context context, int widgetId)
	{
		this.context  = context;
		this.widgetId = widgetId;
	}
	//----- ----------- -----//
	
	
	
	//----- Override Interfaces -----//
	@Override
	public final void run()
	{
		RemoteViews views = new RemoteViews(this.context.getPackageName(), R.layout.widget);

		views.setViewVisibility(R.id.widgetLoadingImage, View.VISIBLE);
		views.setViewVisibility(R.id.widgetImageViewFrame, View.GONE);
		views.setTextViewText(R.id.widgetOSDStatus, "");
		
		// Unlike the result tasks, this one does not call stop, since the connection is only
		// beginning.
		AppWidgetManager.getInstance(this.context).updateAppWidget(this.widgetId, views);
	}
	//----- ------------------------- -----//
}
