/*
 * Transparent activity that connects to one site and lets the user pick a camera from that site's
 * channel list. onCreate reads the widget id, site name and camera index from its intent and shows
 * a fading progress layout. It then registers itself as the WidgetStatusMonitor listener and calls
 * connect with action 1, the action for which handleConnect starts the monitor. The monitor
 * callbacks onStatusChanged and onDisconnected are turned into messages 4194305 and 4194306, which
 * setupRootView subscribes to. A status message opens a channel dialog, and onDestroy dispatches
 * PerformUpdate and then Done for the widget.
 */
package com.zennenor.android.widgetx;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zennenor.android.rasmobile.activity.NetworkBaseActivity;
import com.zennenor.android.rasmobile.activity.dialog.ChannelRangeDialogLauncher;
import com.zennenor.android.rasmobile.activity.dialog.DialogManager;
import com.zennenor.android.rasmobile.store.DeviceInfo;
import com.zennenor.android.rasmobile.store.ItemType;
import com.zennenor.android.rasmobile.store.ListItem;
import com.zennenor.android.rasmobile.store.SiteListManager;
import com.zennenor.android.rasmobile.util.DeviceCapabilities;
import com.zennenor.android.rasmobile.util.StringResources;
import com.zennenor.android.redx.RDisconnectInfo;
import com.zennenor.android.widgetx.redx.WidgetStatusListener;
import com.zennenor.android.widgetx.redx.WidgetStatusMonitor;
import com.siemens.android.ras.R;

import java.util.ArrayList;

public class WidgetTransparentActivity extends NetworkBaseActivity implements WidgetStatusListener
{
	@SuppressWarnings("unused")
	private static final String TAG = WidgetTransparentActivity.class.getSimpleName();
	
	private WidgetProgressLayout transparentView = null;
	
	/**
	 * Defaults kept when the launching intent has no extras: an empty site name, camera 0 and an
	 * invalid widget id.
	 */
	String siteName = "";
	int cameraIndex = 0;
	int widgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
	
    /**
     * Handle the status changed message (retrieve a list of camera for selected site)
     * and the disconnected message
     */
	@Override
	public final void onMessage(int messageId, Bundle message)
	{
		if (messageId == 4194305) { // status changed
			// Request 1 is finished and the progress dismissed before the payload is checked, so
			// both happen even for a null or incomplete message.
			finishRequest(1);
			dismissProgressDialog();
			
			if (message != null) {
				ArrayList<String> cameraNames = message.getStringArrayList("STRING_ARRAY");
				// Both arrays are required. A message missing either one shows no dialog.
				if (cameraNames == null) return;
				
				int channels[] = message.getIntArray("INT_ARRAY");
				if (channels == null) return;
				
				// For example, names [Door, "", Yard] become [Door, the RS_CAM text followed by 2,
				// Yard]; the number is the one-based position.
				for (int i = 0; i < cameraNames.size(); i++) {
					String channelName = cameraNames.get(i);
					if (channelName.isEmpty()) {
						// Place default camera name
						cameraNames.set(i, StringResources.getString(R.string.RS_CAM) + (i + 1));
					}
				}
				
				final String cameraList[] = cameraNames.toArray(new String[cameraNames.size()]);
				
				// The dialog receives the current cameraIndex, which comes from WATCH_CAMERA or
				// defaults to 0, and the named list. SiteSelectListener keeps both the names and
				// the channel array.
				ChannelRangeDialogLauncher.show(this, cameraIndex, 1, cameraList, new SiteSelectListener(this, cameraList, channels));
			}
		} else if (messageId == 4194306) { // disconnected
			int reason;
			RDisconnectInfo info;
			// A message without a payload reports reason 0 and no info. Action 1 matches the
			// action passed to connect.
			if (message != null) {
				reason = message.getInt("DISCONNECTED_REASON");
				info = (RDisconnectInfo) message.getParcelable("DISCONNECTED_INFO_ATTACHMENT");
			} else {
				reason = 0;
				info = null;
			}
			notifyDisconnected(1, reason, info);
		}
	}
	
    /**
     * Report a disconnection and its reason and info to the subscribed handler
     * 
     * @param reason
     * @param info
     */
	@Override
	public final void onDisconnected(int reason, RDisconnectInfo info)
	{
		Bundle extras = new Bundle();
		extras.putInt("DISCONNECTED_REASON", reason);
		// The info is only added when present. Bundle.getParcelable returns null for the missing
		// key, so onMessage then passes null on.
		if (info != null) {
			extras.putParcelable("DISCONNECTED_INFO_ATTACHMENT", info);
		}
		broadcastMessage(4194306, extras);
	}
	
	/**
	 * Handle status changed event and broadcast a message
	 */
	@Override
	public final void onStatusChanged(ArrayList<String> cameraNames, int channels[])
	{
		// Null arrays are stored as null, and onMessage returns early when either one is missing.
		Bundle extras = new Bundle();
		extras.putStringArrayList("STRING_ARRAY", cameraNames);
		extras.putIntArray("INT_ARRAY", channels);
		broadcastMessage(4194305, extras);
	}
	
    /**
     * Start status monitoring for a selected device
     * 
     * @param item	list item representation
     * @param action	action identifier
     * @return	'true' if the monitoring was started
     */
	@Override
	public final boolean handleConnect(ListItem item, int action)
	{
		boolean started = false;
		// Only action 1 for a DEVICE item starts the monitor, and the type check keeps the
		// DeviceInfo cast valid. A negative start result releases the monitor and records the code
		// as the disconnect reason only for an active device; otherwise the reason is 0. For
		// example, -3 on an inactive device records 0.
		if (action == 1 && item.getType() == ItemType.DEVICE) {
			int connected = WidgetStatusMonitor.getInstance().start((DeviceInfo)item);
			if (connected < 0) { //ASSERTION: connection failed
				WidgetStatusMonitor.getInstance().release();
				setDisconnectInfo(action, ((DeviceInfo)item).getActive() ? connected : 0, null);
			} else {
				started = true;
			}
		}
		
		return started;
	}

	@Override
	public final boolean allowPasswordCheck()
	{
		return false;
	}
	
	@Override
	protected final int getTitleImage()
	{
		return R.drawable.deprecated;
	}
	
	@Override
	protected final ViewGroup createTitleView()
	{
		return null;
	}
	
	@Override
	public final void setupRootView()
	{
		subscribe(4194305);
		subscribe(4194306);
	}
	
	@Override
	public final boolean onSessionEnd(int action)
	{
		boolean handled = false;
		
		switch (action)
		{
		// Action 1 counts as handled and releases the monitor only while it is active; any other
		// action returns false.
		case 1:
			handled = true;
			WidgetStatusMonitor monitor = WidgetStatusMonitor.getInstance();
			if (monitor.isActive()) {
				monitor.release();
			}
			break;
		}
		
		return handled;
	}

	@Override
	protected final void unsubscribeMessages()
	{
		unsubscribe(4194305);
		unsubscribe(4194306);
	}
	
    /**
     * Hide the progress after a release
     * 
     * @param previousAction	the previous action 
     */
    @Override
    public final void onConnectCancelled(int previousAction)
    {
        dismissProgressDialog();
    }
    
    /**
     * Hide the progress after a reset
     * 
     * @param previousAction	the previous action 
     */
	@Override
	public final void onConnectFailed(int previousAction)
	{
		dismissProgressDialog();
	}
    
	/**
	 * Android Device Back-button, ignored while a dialog is showing
	 */
	@Override
	public void onBackPressed()
	{
		if (!DialogManager.getInstance().isShowing()) {
			super.onBackPressed();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Phone should be almost always portrait
		if (!DeviceCapabilities.isLargeScreen()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setBackgroundColor(Color.TRANSPARENT);
		setContentView(linearLayout);
		transparentView = new WidgetProgressLayout(this);
		linearLayout.addView(transparentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		transparentView.showWithFade();
		
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
			widgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
					AppWidgetManager.INVALID_APPWIDGET_ID);
		}
        
        // Both values default when extras are null. An empty site name skips the lookup, so site
        // stays null.
        siteName = extras != null ? extras.getString("WATCH_SITENAME", "") : "";
        cameraIndex = extras != null ? extras.getInt("WATCH_CAMERA", 0) : 0;
        final DeviceInfo site = !siteName.isEmpty() ? SiteListManager.getInstance().getSite(siteName) : null;
		
		// Without a site, the result is RESULT_CANCELED and no connection is tried.
		if (site == null) {
			setResult(RESULT_CANCELED);
		} else {
			// The listener is set before connect, so status and disconnect callbacks raised after
			// the monitor starts reach this activity.
			WidgetStatusMonitor.getInstance().setListener(this);
			connect(this, 1, site);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The monitor listener is cleared so it no longer calls this destroyed activity.
		// PerformUpdate and Done are then dispatched in that order, which redraws the widget and
		// ends the pending update.
		WidgetStatusMonitor.getInstance().setListener(null);
		// Go, do update
		MainWidgetProvider.dispatch(new WidgetIntent(WidgetActionType.PerformUpdate, widgetId), this);
		// Go, do update
		MainWidgetProvider.dispatch(new WidgetIntent(WidgetActionType.Done, widgetId), this);
	}

	@Override 
	protected void onStart() {
		super.onStart();
	}
}
