/*
 * Posted by the controller when the chosen camera's status is 2. It shows the shared no-video
 * bitmap with the RS_NO_VIDEO string as status text, updates the widget, then asks the controller
 * to stop, which releases its callback on the watcher.
 */
package com.zennenor.android.widgetx.redx;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.view.View;
import android.widget.RemoteViews;

import com.siemens.android.ras.R;

final class NoVideoViewTask implements Runnable
{
	//----- Variables -----//
    private WidgetStreamController owner;

	private Context context;
	private int     widgetId;
	//----- --------- -----//
	
	
	
	//----- Constructor -----//
	NoVideoViewTask(WidgetStreamController owner, Context context, int widgetId)
	{
        this.owner      = owner;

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
		views.setImageViewBitmap(R.id.widgetImageViewFrame, WidgetBitmaps.getNoVideoBitmap(this.context));
        // The text is read from resources through the task's context, so it follows the app's
        // current locale.
        views.setTextViewText(R.id.widgetOSDStatus, this.context.getString(R.string.RS_NO_VIDEO));
		
		AppWidgetManager.getInstance(this.context).updateAppWidget(this.widgetId, views);
        this.owner.stop();
	}
	//----- ------------------------- -----//
}
