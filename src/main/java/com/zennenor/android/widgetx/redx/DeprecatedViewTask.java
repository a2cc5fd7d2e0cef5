/*
 * Posted by the controller when the chosen camera's status is 3 or 4. It hides the loading image,
 * shows the shared deprecated bitmap with empty status text and pushes the views to the widget.
 */
package com.zennenor.android.widgetx.redx;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.view.View;
import android.widget.RemoteViews;

import com.siemens.android.ras.R;

final class DeprecatedViewTask implements Runnable {
    //----- Variables -----//
    private WidgetStreamController owner;

    private Context context;
    private int widgetId;
    //----- --------- -----//


    //----- Constructor -----//
    DeprecatedViewTask(WidgetStreamController owner, Context context, int widgetId) {
        this.owner = owner;

        this.context = context;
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
        views.setImageViewBitmap(R.id.widgetImageViewFrame, WidgetBitmaps.getDeprecatedBitmap(this.context));
        views.setTextViewText(R.id.widgetOSDStatus, "");

        AppWidgetManager.getInstance(this.context).updateAppWidget(this.widgetId, views);
        // Stopping after the update releases the controller's callback on the watcher, which
        // disconnects it when the controller holds the slot or no one does.
        this.owner.stop();
    }
    //----- ------------------------- -----//
}
