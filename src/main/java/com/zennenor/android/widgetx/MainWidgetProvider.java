/*
 * Runs a home-screen widget by turning widget broadcasts into Runnables on one background
 * LooperThread and drawing each widget with RemoteViews from its stored WidgetSettings. onReceive
 * leaves standard widget broadcasts to the superclass, resets every stored widget after boot, and
 * passes all other intents to dispatch, which maps each WidgetActionType to a task. A shared lock
 * and updatePending flag stop a second camera change or image refresh from starting while one is
 * pending. updateWidget draws the header, click targets and refresh indicator. drawWidget also
 * draws the frame image and timestamp, chosen from the camera status and the bitmap cache.
 */
package com.zennenor.android.widgetx;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.zennenor.android.rasmobile.MainApp;
import com.zennenor.android.rasmobile.store.DeviceInfo;
import com.zennenor.android.rasmobile.store.SiteListManager;
import com.zennenor.android.rasmobile.util.LooperThread;
import com.zennenor.android.rasmobile.util.NetworkUtil;
import com.zennenor.android.rasmobile.util.StringResources;
import com.zennenor.android.redx.RDateTime;
import com.zennenor.android.redx.util.DateConverter;
import com.zennenor.android.widgetx.redx.WidgetBitmaps;
import com.zennenor.android.widgetx.redx.WidgetStatusMonitor;
import com.zennenor.android.widgetx.redx.WidgetStreamController;
import com.zennenor.android.widgetx.store.WidgetBitmapCache;
import com.zennenor.android.widgetx.store.WidgetSettings;
import com.zennenor.android.widgetx.store.WidgetSettingsStore;
import com.siemens.android.ras.R;

import java.util.Set;
import java.util.TreeSet;

public class MainWidgetProvider extends AppWidgetProvider
{
	public static final String TAG = MainWidgetProvider.class.getSimpleName();
	
	/**
	 * Every task given to post() runs on this single thread, which is created and started once,
	 * when the class is first loaded. dispatch relies on this to handle messages one at a time.
	 */
	private static LooperThread workerThread = null;
	static 
	{
		// initialize the worker thread for AppWidget
		workerThread = new LooperThread();
		workerThread.start();
	}
	
	/**
	 * Update a AppWidget
	 * @param context
	 * @param appWidgetManager
	 * @param appWidgetId	AppWidget ID
	 */
	public synchronized static void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) 
	{
		// Get the Layout for the App Widget and attach an on-click listener to the button UP
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget);
		// Each PendingIntent uses the widget id as its request code, so the click targets of
		// different widgets stay apart. FLAG_UPDATE_CURRENT refreshes the extras of a matching
		// PendingIntent instead of keeping the old ones.
		remoteViews.setOnClickPendingIntent(R.id.widgetViewUp, PendingIntent.getBroadcast(context, appWidgetId, WidgetIntent.createIntent(context, MainWidgetProvider.class, WidgetActionType.RequestChangeCamera, appWidgetId), PendingIntent.FLAG_UPDATE_CURRENT));
		
		// connect click event on media image button
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, appWidgetId, WidgetIntent.createIntent(context, MainWidgetProvider.class, WidgetActionType.UpdateImage, appWidgetId), PendingIntent.FLAG_UPDATE_CURRENT);
		
		// The middle view and the frame image share one UpdateImage PendingIntent, so a tap on
		// either asks for a new image.
		remoteViews.setOnClickPendingIntent(R.id.widgetViewMiddle, pendingIntent);
		remoteViews.setOnClickPendingIntent(R.id.widgetImageViewFrame, pendingIntent);
		
		remoteViews.setOnClickPendingIntent(R.id.widgetViewDownImageButton, PendingIntent.getBroadcast(context, appWidgetId, WidgetIntent.createIntent(context, MainWidgetProvider.class, WidgetActionType.LaunchApp, appWidgetId), PendingIntent.FLAG_UPDATE_CURRENT));
		
		WidgetSettingsStore settingsStore = WidgetSettingsStore.getInstance();
		// With no stored settings, only the click targets are set, and the header text and refresh
		// view keep the values from the layout.
		WidgetSettings settings = settingsStore.load(context, appWidgetId);
		if (settings != null) {
			// getCameraTitle() must not return null here. Without a custom name the zero-based
			// camera index is shown one-based, so index 2 reads as the camera string followed by
			// 3.
			if(!settings.getCameraTitle().isEmpty()) {
				remoteViews.setTextViewText(R.id.widgetViewUp, settings.getSiteName() + " " + settings.getCameraTitle());
			} else {
				remoteViews.setTextViewText(R.id.widgetViewUp, settings.getSiteName() + " " + StringResources.getString(R.string.RS_CAM) + (settings.getSelectedCamera() + 1));
			}
			// The refresh view is shown while isImageUpdated() is false and hidden once the stored
			// image is marked updated.
			remoteViews.setViewVisibility(R.id.widgetRefresh, settings.isImageUpdated() ? View.GONE:View.VISIBLE);
		}

		// Instruct the widget manager to update the widget
		appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
	}
	
	/**
	 * Dispatch the widget messages (ASSUMPTION: all messages are processed in one single thread)
	 * @param message	message
	 * @param context	context
	 */
	public static void dispatch(WidgetIntent message, Context context)
	{
		// The loop runs at most twice. Only the UpdateImage branch rewrites message to Done and
		// loops again, every other path returns after one pass, and a null message or action
		// returns at once.
		while (message != null && message.action != null) {
			switch (message.action) {
				case RequestChangeCamera:
					// While an update is pending, further RequestChangeCamera and UpdateImage taps
					// are dropped silently. Done (refreshAll) and onDeleted clear the flag.
					synchronized (lock) {
						if (updatePending) return;
						updatePending = true;
					}
					Runnable StartTransparentTask = new StartTransparentTask(context, message);
					post(StartTransparentTask);
					break;
					
				case UpdateImage:
					synchronized (lock) {
						if (updatePending) return;
						updatePending = true;
					}
					
					// check engine, if it's not ready, initialize it and finish with Done
					if (!MainApp.isReady()) {
						// updatePending stays set here, and the Done task posted on the next pass
						// is what clears it, so taps during initialization are dropped as well.
						MainApp.initialize(context.getApplicationContext());
						message = new WidgetIntent(WidgetActionType.Done, 0);
						// continue tests the loop again with the new Done message, so the switch
						// reaches its Done case.
						continue;
					}
					
					Runnable RefreshWidgetTask = new RefreshWidgetTask(context, message);
					post(RefreshWidgetTask);
					break;
					
				// PerformUpdate, LaunchApp, ChangeOrientation and Done do not check updatePending,
				// so they are posted even while an update is pending.
				case PerformUpdate:
					Runnable UpdateWidgetTask = new UpdateWidgetTask(context, message);
					post(UpdateWidgetTask);
					break;

				case LaunchApp:
					Runnable WidgetLaunchTask = new WidgetLaunchTask(context, message);
					post(WidgetLaunchTask);
					break;

				case ChangeOrientation:
					Runnable WidgetUpdateTask = new WidgetUpdateTask(context);
					post(WidgetUpdateTask);
					break;

				case Done:
					post(new ProviderUpdateTask());
					break;
			}
			return;
		}
	}
	
	public static void post(Runnable runnable) {
		workerThread.post(runnable);
	}

	/**
	 * Runs on the worker thread for UpdateImage. It redraws the header, then tries to start the
	 * stream for the stored site and camera. Missing settings, an unknown site or a negative start
	 * result each dispatch Done; in every other case the method returns without dispatching Done.
	 */
	static synchronized void refreshWidget(final Context context, int widgetId) {

		// Stays 0 when no Wifi, mobile data or WiMAX connection is up, so start is skipped and the
		// failure branch below is not taken.
		int connectionStatus = 0;
		ComponentName thisWidget = new ComponentName(context, MainWidgetProvider.class);
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
		updateWidget(context, appWidgetManager, widgetId);
		
		WidgetSettingsStore settingsStore = WidgetSettingsStore.getInstance();
		WidgetSettings settings = settingsStore.load(context, widgetId);
		
		// null settings, update anyway
		if (settings == null) {
			Log.v(TAG, "something wrong");
			dispatch(new WidgetIntent(WidgetActionType.Done, widgetId), context);
		} else {
			DeviceInfo device = SiteListManager.getInstance().getSite(settings.getSiteName());
			if (device == null) {
				Toast.makeText(context, context.getString(R.string.RS_WIDGET_IPC_FAIL_INFO_NULL), Toast.LENGTH_SHORT).show();
				// update anyway
				dispatch(new WidgetIntent(WidgetActionType.Done, widgetId), context);
			} else {
				// start streaming only when Wifi, mobile data or WiMAX is connected
				if (NetworkUtil.isWifiAvailable() || NetworkUtil.isMobileDataConnected() || NetworkUtil.isWimaxConnected()) {
					WidgetStreamController controller = WidgetStreamController.getInstance();
					// start receives the site name and the zero-based camera index from the
					// settings, and only a negative result counts as failure.
					connectionStatus = controller.start(context, widgetId, settings.getSiteName(), settings.getSelectedCamera());
				}
				
				// connection fail
				if (connectionStatus < 0) {
					// On failure the settings record status 0, which drawWidget maps to the
					// network-error bitmap, and imageUpdated false, which shows the refresh view.
					// They are saved before drawWidget loads them again.
					settings.setCameraStatus(0);
					settings.setImageUpdated(false);
					settings.setDateTime(new RDateTime());
					settingsStore.save(context, widgetId, settings);
					drawWidget(context, appWidgetManager, widgetId);
					dispatch(new WidgetIntent(WidgetActionType.Done, widgetId), context);
				}
			}
		}
		
	}
	
	/**
	 * Guards updatePending in dispatch and onDeleted. It is a different monitor from the class
	 * lock held by the synchronized static methods.
	 */
	static final Object lock = new Object();
	/**
	 * Set when dispatch accepts a RequestChangeCamera or UpdateImage, and read by later taps to
	 * decide whether to drop them.
	 */
	static boolean updatePending = false;

	/**
	 * Ends an update (Done): clears updatePending, so the next tap is taken, and redraws the
	 * header and click targets of every stored widget. The frame views stay as drawn.
	 */
	static void refreshAll()
	{
		updatePending = false;
		// The flag is cleared even when no application context is available; in that case no
		// widget is redrawn.
		Context context = MainApp.getAppContext();
		if (context != null) {
			AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
			for (int widgetId : WidgetSettingsStore.getInstance().getWidgetIds(context, new TreeSet<Integer>())) {
				updateWidget(context, appWidgetManager, widgetId);
			}
		}
	}
	
	/**
	 * Redraws one widget in full: the same click targets and header as updateWidget, plus the
	 * frame bitmap chosen by camera status, the timestamp, and the loading view hidden.
	 */
	public static synchronized void drawWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId)
	{
		// Get the Layout for the App Widget and attach an on-click listener to the button UP
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget);
		remoteViews.setOnClickPendingIntent(R.id.widgetViewUp, PendingIntent.getBroadcast(context, appWidgetId, WidgetIntent.createIntent(context, MainWidgetProvider.class, WidgetActionType.RequestChangeCamera, appWidgetId), PendingIntent.FLAG_UPDATE_CURRENT));
		
		// connect click event on media image button
		PendingIntent pendingMiddleIntent = PendingIntent.getBroadcast(context, appWidgetId, WidgetIntent.createIntent(context, MainWidgetProvider.class, WidgetActionType.UpdateImage, appWidgetId), PendingIntent.FLAG_UPDATE_CURRENT);
		
		remoteViews.setOnClickPendingIntent(R.id.widgetViewMiddle, pendingMiddleIntent);
		remoteViews.setOnClickPendingIntent(R.id.widgetImageViewFrame, pendingMiddleIntent);
		remoteViews.setOnClickPendingIntent(R.id.widgetViewDownImageButton, PendingIntent.getBroadcast(context, appWidgetId, WidgetIntent.createIntent(context, MainWidgetProvider.class, WidgetActionType.LaunchApp, appWidgetId), PendingIntent.FLAG_UPDATE_CURRENT));
				
		// Attempt to get the settings from the preferences store
		WidgetSettingsStore settingsStore = WidgetSettingsStore.getInstance();
		WidgetSettings settings = settingsStore.load(context, appWidgetId);
		
		if (settings != null) {
			if(!settings.getCameraTitle().isEmpty()) {
				remoteViews.setTextViewText(R.id.widgetViewUp, settings.getSiteName() + " " + settings.getCameraTitle());
			} else {
				remoteViews.setTextViewText(R.id.widgetViewUp, settings.getSiteName() + " " + StringResources.getString(R.string.RS_CAM) + (settings.getSelectedCamera() + 1));
			}
			
            int viewType = settings.getCameraStatus();
            Bitmap bitmap;
            // Status 0 shows the network-error bitmap, 1 the widget's cached bitmap, 2 the
            // no-video bitmap, and any other value the deprecated bitmap.
            switch (viewType) {
				case 0:
					bitmap = WidgetBitmaps.getNetworkErrorBitmap(context);
					break;
				case 1:
					bitmap = WidgetBitmapCache.getInstance().get(appWidgetId);
					break;
				case 2:
					bitmap = WidgetBitmaps.getNoVideoBitmap(context);
					break;
				default:
					bitmap = WidgetBitmaps.getDeprecatedBitmap(context);
					break;
			}
            
            // A null from the cache for status 1, or from any WidgetBitmaps getter, falls back to
            // the deprecated bitmap.
            if (bitmap == null) {
            	bitmap = WidgetBitmaps.getDeprecatedBitmap(context);
            }

			remoteViews.setViewVisibility(R.id.widgetRefresh, settings.isImageUpdated() ? View.GONE:View.VISIBLE);
			
			// Hiding the loading view and showing the frame replaces whatever loading state the
			// widget showed before this draw.
			remoteViews.setViewVisibility(R.id.widgetLoadingImage, View.GONE);
			remoteViews.setViewVisibility(R.id.widgetImageViewFrame, View.VISIBLE);
			remoteViews.setImageViewBitmap(R.id.widgetImageViewFrame, bitmap);
			
			// An invalid date leaves the status text empty. A valid date is converted to
			// milliseconds and formatted by WidgetSettings.formatDateTime.
			RDateTime time = settings.getDateTime();
			remoteViews.setTextViewText(R.id.widgetOSDStatus, time.isDateValid() 
					? WidgetSettings.formatDateTime(context, DateConverter.toMillis(time))
					: "");
			remoteViews.setViewVisibility(R.id.widgetRefresh,  settings.isImageUpdated() ? View.GONE:View.VISIBLE);
			
		}
		
		// Instruct the widget manager to update the widget
		appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions)
	{
		super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);

		int minWidth = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
		int minHeight = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);
		
		ComponentName thisWidget = new ComponentName(context, MainWidgetProvider.class);
		// A size change only re-runs updateWidget, which sets no frame image.
		updateWidget(context, appWidgetManager, appWidgetId);
	}
	
	@Override
	public void onDeleted(Context context, int[] appWidgetIds)
	{
		super.onDeleted(context, appWidgetIds);

		WidgetSettingsStore settingsStore = WidgetSettingsStore.getInstance();
		// Settings are removed for each deleted id. The monitor stop and controller reset below
		// act on shared singletons, so they also end streaming or monitoring started for any other
		// widget.
		for (int appWidgetId : appWidgetIds)
		{
			settingsStore.remove(context, appWidgetId);
		}
		// stop status monitoring and reset the stream controller
		WidgetStatusMonitor.getInstance().stopWatching();
		WidgetStreamController.getInstance().reset();
		
		// reset update pending flag
		synchronized (lock) {
			// Clearing the flag under lock keeps taps on the remaining widgets from being dropped
			// when a widget is deleted while an update is pending.
			updatePending = false;
		}
	}
	
	@Override
	public void onDisabled(Context context)
	{
		super.onDisabled(context);
	}
	
	@Override
	public void onEnabled(Context context)
	{
		super.onEnabled(context);
		
		WidgetSettingsStore settingsStore = WidgetSettingsStore.getInstance();
		// When the provider is enabled, every stored id is redrawn in full with drawWidget,
		// including the frame for its stored camera status.
		Set<Integer> appWidgetIds = settingsStore.getWidgetIds(context, new TreeSet<Integer>());
		if (appWidgetIds != null && !appWidgetIds.isEmpty()) {
			ComponentName thisWidget = new ComponentName(context, MainWidgetProvider.class);
			for (int widgetId: appWidgetIds)
			{
				drawWidget(context, AppWidgetManager.getInstance(context), widgetId);
			}
		}
	}
	
	@Override
	public void onReceive(Context context, Intent intent)
	{
		// The superclass routes standard AppWidget broadcasts to onUpdate, onDeleted and the other
		// callbacks, so this method returns for those actions and handles only the rest.
		super.onReceive(context, intent);
		String action = intent.getAction().toString();
		// standard AppWidget broadcasts are left to the superclass
		if (action.equals("android.appwidget.action.APPWIDGET_BIND")
		|| action.equals("android.appwidget.action.APPWIDGET_CONFIGURE")
		|| action.equals("android.appwidget.action.APPWIDGET_DELETED")
		|| action.equals("android.appwidget.action.APPWIDGET_DISABLED")
		|| action.equals("android.appwidget.action.APPWIDGET_ENABLED")
		|| action.equals("android.appwidget.action.APPWIDGET_HOST_RESTORED")
		|| action.equals("android.appwidget.action.APPWIDGET_UPDATE_OPTIONS")
		|| action.equals("android.appwidget.action.APPWIDGET_PICK")
		|| action.equals("android.appwidget.action.APPWIDGET_RESTORED")
		|| action.equals("android.appwidget.action.APPWIDGET_UPDATE")) {
			return;
		} 
		// At boot, update all homescreen widgets to initial state
		if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
			// After boot, each stored widget is reset to status 0, imageUpdated false and a new
			// RDateTime, then saved and redrawn with updateWidget. Ids whose settings fail to load
			// are skipped.
			WidgetSettingsStore settingsStore = WidgetSettingsStore.getInstance();
			Set<Integer> appWidgetIds = settingsStore.getWidgetIds(context, new TreeSet<Integer>());
			if (appWidgetIds != null && !appWidgetIds.isEmpty()) {
				AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
				ComponentName thisWidget = new ComponentName(context, MainWidgetProvider.class);
				for (int widgetId: appWidgetIds)
				{
					WidgetSettings settings = WidgetSettingsStore.getInstance().load(context, widgetId);
					if (settings == null) continue;
					settings.setCameraStatus(0);
					settings.setImageUpdated(false);
					settings.setDateTime(new RDateTime());
					WidgetSettingsStore.getInstance().save(context, widgetId, settings);
					updateWidget(context, appWidgetManager, widgetId);
				}
			}
			return;
		}
		
		// Every remaining intent is decoded by WidgetIntent.fromIntent and handed to dispatch.
		dispatch(WidgetIntent.fromIntent(intent), context);
	}
	
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	@Override
	public void onRestored(Context context, int[] oldWidgetIds,
			int[] newWidgetIds) {
		super.onRestored(context, oldWidgetIds, newWidgetIds);
	}
	
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds)
	{
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		ComponentName thisWidget = new ComponentName(context, MainWidgetProvider.class);
		// Perform this loop procedure for each App Widget that belongs to this provider
		for (int widgetId: appWidgetIds)
		{
			// This update redraws only the header, click targets and refresh view; drawing the
			// frame image is left to drawWidget.
			updateWidget(context, appWidgetManager, widgetId);
		}
	}
}
