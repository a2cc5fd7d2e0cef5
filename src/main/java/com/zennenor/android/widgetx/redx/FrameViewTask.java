/*
 * Shows one received frame on the widget, and then ends the stream because the widget needs only
 * that frame. The controller posts it from onFrameLoaded with the cached bitmap and the formatted
 * frame time. It hides the loading and refresh views, sets the picture and time text, and updates
 * the widget.
 */
package com.zennenor.android.widgetx.redx;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RemoteViews;

import com.siemens.android.ras.R;

final class FrameViewTask implements Runnable
{
	//----- Variables -----//
    private WidgetStreamController owner;
	private Context                context;
	private Bitmap                 bitmap;
	private String                 text;
	private int                    widgetId;
	//----- --------- -----//
	
	

	//----- Constructor -----//
	FrameViewTask(WidgetStreamController owner, Context context, Bitmap bitmap, String text, int widgetId)
	{
        this.owner    = owner;

		this.context  = context;
		this.bitmap   = bitmap;
		this.text     = text;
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
		views.setImageViewBitmap(R.id.widgetImageViewFrame, this.bitmap);
        views.setTextViewText(R.id.widgetOSDStatus, this.text);
        views.setViewVisibility(R.id.widgetRefresh, View.GONE);
		
		AppWidgetManager.getInstance(this.context).updateAppWidget(this.widgetId, views);

        // The watcher is released only after the frame has been handed to the widget manager.
        this.owner.stop();
	}
	//----- ------------------------- -----//
}
