/*
 * Shows the shared network-error bitmap in a widget's frame view and hides the loading image. The
 * controller posts it from onDisconnected for any reason other than 1, after its own state has
 * already been reset. For that reason the task carries its own context and widget id.
 */
package com.zennenor.android.widgetx.redx;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.view.View;
import android.widget.RemoteViews;

import com.siemens.android.ras.R;

final class NetworkErrorViewTask implements Runnable
{
	//----- Variables -----//
	private Context context;
	private int     widgetId;
	//----- --------- -----//
	
	
	
	//----- Constructor -----//
	NetworkErrorViewTask(Context context, int widgetId)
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

		views.setViewVisibility(R.id.widgetLoadingImage, View.GONE);
		views.setViewVisibility(R.id.widgetImageViewFrame, View.VISIBLE);		
		views.setImageViewBitmap(R.id.widgetImageViewFrame, WidgetBitmaps.getNetworkErrorBitmap(this.context));
		
		AppWidgetManager.getInstance(this.context).updateAppWidget(this.widgetId, views);
	}
	//----- ------------------------- -----//
}
