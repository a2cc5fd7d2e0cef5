/*
 * Configuration screen for a new widget. It lists every stored site and, when one is tapped, hands
 * the choice to WidgetTransparentActivity. onCreate builds the list, reads the widget id from the
 * launching intent, and closes at once when there are no sites or six widgets are already stored.
 * Otherwise it stops monitoring, resets the stream controller and dispatches Done. A RESULT_OK
 * from the transparent activity is passed back to the caller with the widget id. onDestroy reports
 * RESULT_CANCELED when no settings were stored for that id.
 */
package com.zennenor.android.widgetx;

import android.annotation.TargetApi;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.zennenor.android.rasmobile.ValueHolder;
import com.zennenor.android.rasmobile.activity.MessageBaseActivity;
import com.zennenor.android.rasmobile.activity.widget.CenteredLabel;
import com.zennenor.android.rasmobile.store.DeviceInfo;
import com.zennenor.android.rasmobile.store.SiteListManager;
import com.zennenor.android.rasmobile.util.DeviceCapabilities;
import com.zennenor.android.widgetx.redx.WidgetStatusMonitor;
import com.zennenor.android.widgetx.redx.WidgetStreamController;
import com.zennenor.android.widgetx.store.WidgetSettingsStore;
import com.siemens.android.ras.R;

import java.util.List;
import java.util.TreeSet;

public class WidgetSiteListActivity extends MessageBaseActivity implements AdapterView.OnItemClickListener
{
	@SuppressWarnings("unused")
	private static final String TAG = WidgetSiteListActivity.class.getSimpleName();
	
	private WidgetSiteListAdapter adapter = null;
	private ListView listView = null;
	/**
	 * Stays INVALID_APPWIDGET_ID when the launching intent has no extras or no id. It is passed to
	 * the transparent activity and returned in every result.
	 */
	private int widgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
	
	@Override
	public final boolean allowPasswordCheck()
	{
		return false;
	}
	
	@Override
	protected final int getTitleImage()
	{
		return R.drawable.common_title_addedit;
	}

	@Override
	protected final ViewGroup createTitleView()
	{
		CenteredLabel centeredLabel = new CenteredLabel(this);
		centeredLabel.setId(11210100);
		centeredLabel.setLabel(getString(R.string.RS_WIDGET_SETTINGS));
		return centeredLabel;
	}

	@Override
	public final void setupRootView()
	{
	}

	@Override
	public final void onMessage(int messageId, Bundle message)
	{
	}

	@Override
	protected final void unsubscribeMessages()
	{
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        case 100:
        	// Only request code 100, the one onItemClick uses, is handled. Any result other than
        	// RESULT_OK leaves this screen open, so another site can be picked.
        	if (requestCode == 100 && resultCode == RESULT_OK) {
        		// returned from WidgetTransparentActivity
        		Intent intent = new Intent();
        		// Set the result to be returned from this activity
				intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
				setResult(RESULT_OK, intent);
				finish();
        	}
			break;

        }
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Phones are held in portrait, and large screens keep the default orientation.
		if (!DeviceCapabilities.isLargeScreen()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setBackgroundColor(Color.WHITE);
		setContentView(linearLayout);
		
		// list
		listView = new ListView(this);
		listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
		listView.setDivider(getResources().getDrawable(R.drawable.mint_list_divider));
		listView.setDividerHeight(2);
		listView.setBackgroundColor(ValueHolder.getThemeColor(11212000));
		listView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		linearLayout.addView(listView);
		
		List<DeviceInfo>depictedList = SiteListManager.getInstance().getSortedAllSites();

		// Bind the site list to the adapter
		adapter = new WidgetSiteListAdapter(this);
		adapter.setItems(depictedList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		
		// Find the widget id from the intent.
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
			widgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
					AppWidgetManager.INVALID_APPWIDGET_ID);
		}
        
		final SiteListManager siteListManager = SiteListManager.getInstance();
		// An empty site list shows a toast and finishes. finish() here still leads to onDestroy,
		// which sets RESULT_CANCELED and dispatches Done.
		if (siteListManager.isEmpty()) {
			Toast.makeText(this, getString(R.string.RS_WIDGET_IPC_FAIL_INFO_EMPTY), Toast.LENGTH_SHORT).show();
			finish();
		} else if (WidgetSettingsStore.getInstance().getWidgetIds(this, new TreeSet<Integer>()).size() >= 6) {
			Toast.makeText(this, R.string.RS_WIDGET_NUMBER_OF_WIDGET_EXCEEDED, Toast.LENGTH_LONG).show();
			finish();
		} else {
			// stop status monitoring and reset the stream controller
			WidgetStatusMonitor.getInstance().stopWatching();
			WidgetStreamController.getInstance().reset();
			// Go, do update
			MainWidgetProvider.dispatch(new WidgetIntent(WidgetActionType.Done, 0), this);
		}
	}
	
	@Override
	protected void onDestroy() {
		// This also runs after the early finish() calls in onCreate. When no settings were saved
		// for widgetId the result becomes RESULT_CANCELED, and Done is dispatched either way.
		super.onDestroy();
		
		// check whether widget was created, close this activity afterwards
		if (!WidgetSettingsStore.getInstance().contains(this, widgetId)) {
        	// Return with Canceled
            Intent resultValue = new Intent();
            resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
            setResult(RESULT_CANCELED, resultValue);
		}
		// Go, do update
		MainWidgetProvider.dispatch(new WidgetIntent(WidgetActionType.Done, widgetId), this);
	}

	@TargetApi(11)
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
	{
		// Retrieve site info
		DeviceInfo deviceInfo = (DeviceInfo) adapter.getItem(position);
    	if (deviceInfo != null) { //ASSERTION: should not be null 
			// The intent carries the widget id and site name but no WATCH_CAMERA, so the
			// transparent activity starts with camera index 0. Its result returns to
			// onActivityResult with request code 100.
			Intent intent = new Intent(this, WidgetTransparentActivity.class);
			intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
			intent.putExtra("WATCH_SITENAME", deviceInfo.getName());
			startActivityForResult(intent, 100);
    	}
	}
	
}
