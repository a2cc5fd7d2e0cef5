/*
 * Default branch of the controller's status switch, for any camera status other than 1 to 4. It
 * shows the shared deprecated bitmap with the RS_NOT_CONNECTED text, updates the widget, then
 * stops the stream through the controller.
 */
package com.zennenor.android.widgetx.redx;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.view.View;
import android.widget.RemoteViews;

import com.siemens.android.ras.R;

final class NotConnectedViewTask implements Runnable
{
	//----- Variables -----//
    private WidgetStreamController owner;

	private Context context;
	private int     widgetId;
	//----- --------- -----//
	
	
	
	//----- Constructor -----//
	NotConnectedViewTask(WidgetStreamController owner, Context context, int widgetId)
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
		// This is the same shared bitmap that DeprecatedViewTask uses; only the status text tells
		// the two states apart.
		views.setImageViewBitmap(R.id.widgetImageViewFrame, WidgetBitmaps.getDeprecatedBitmap(this.context));
        views.setTextViewText(R.id.widgetOSDStatus, this.context.getString(R.string.RS_NOT_CONNECTED));

		AppWidgetManager.getInstance(this.context).updateAppWidget(this.widgetId, views);
        this.owner.stop();
	}
	//----- ------------------------- -----//
}
