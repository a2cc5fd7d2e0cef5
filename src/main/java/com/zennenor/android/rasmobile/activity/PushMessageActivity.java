/*
 * Lists stored push messages newest first, refreshes them when a push event arrives, and offers a
 * remove-all menu item. A lazily created Timer runs the delayed work. The flags `removeScheduled`
 * and `reloadScheduled` keep at most one PushRefreshTask and one PushCancelTask pending, and the
 * tasks clear the flags through `setPushExpired` and `removePushItems`. The static `isVisible`
 * flag is set in `onResume` and cleared in `onPause`. `onDestroy` cancels the timer, which drops
 * any pending tasks.
 */
package com.zennenor.android.rasmobile.activity;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zennenor.android.rasmobile.ValueHolder;
import com.zennenor.android.rasmobile.activity.typeface.FontConfig;
import com.zennenor.android.rasmobile.activity.widget.CenteredLabel;
import com.zennenor.android.rasmobile.store.PushDataStore;
import com.zennenor.android.rasmobile.store.PushRegistry;
import com.zennenor.android.rasmobile.push.PushIntentService;
import com.zennenor.android.rasmobile.util.DeviceCapabilities;
import com.siemens.android.ras.R;

import java.util.ArrayList;
import java.util.Timer;

public class PushMessageActivity extends MessageBaseActivity {

	static {
		PushMessageActivity.class.getSimpleName();
	}

	private ListView listView = null;
	// ---------------------------------------------------------------------------------------------
	// Variables
	// ---------------------------------------------------------------------------------------------
	boolean removeScheduled = false;
	boolean reloadScheduled = false;

	// ---------------------------------------------------------------------------------------------
	// Listeners
	// ---------------------------------------------------------------------------------------------
	View.OnClickListener clickListener = new SiteClickListener(this);

	// ---------------------------------------------------------------------------------------------
	// Private Member
	// ---------------------------------------------------------------------------------------------
	private PushListAdapter adapter = null;
	private Timer timer = null;

	/**
	 * Synchronized on this, the same monitor `onDestroy` uses. After the timer is cancelled and
	 * nulled there, a later call builds a fresh Timer instead of scheduling on a cancelled one.
	 */
	private synchronized Timer getTimer() {
		if (timer == null) {
			timer = new Timer();
		}
		return timer;
	}

	@Override
	public final void onMessage(int what, Bundle data) {
		switch (what) {
			// --------------------------------------------------
			// PUSH
			// --------------------------------------------------
			case 908531225:
				// While removeScheduled is set, further push messages schedule nothing. This class
				// clears it in onCreate and when the refresh runs (setPushExpired).
				if (!isFinishing()) {
					if (!removeScheduled) {
						removeScheduled	= true;
						// The shared Timer's background thread runs the refresh
						// after 1000 ms.
						getTimer().schedule(new PushRefreshTask(this), 1000);
					}
				}
				break;
		}
	}
	
	@Override
	protected final int getTitleImage() {
		return R.drawable.common_title_addedit;
	}

	@Override
	protected final ViewGroup createTitleView() {
		String title = getString(R.string.RS_PUSH_MESSAGES);
		CenteredLabel titleLabel = new CenteredLabel(this);
		titleLabel.setId(11210100);
		titleLabel.setLabel(title);
		return titleLabel;
	}

	@Override
	public final void setupRootView() {
		subscribe(908531225);
	}

	@Override
	protected final void unsubscribeMessages() {
		unsubscribe(908531225);
	}
	
	/**
	 * Copies the store's list in reverse so the newest entry comes first; for example, [a, b, c]
	 * is shown as [c, b, a]. If the store returns null, the adapter keeps its old items, but the
	 * scroll reset and task scheduling still happen.
	 */
	public final void reloadMessages() {
		refreshOptionsMenu();
		ArrayList tmp = PushDataStore.getInstance().getMessages();
		ArrayList datas = new ArrayList();
		if (tmp != null) {
			for (int i = tmp.size() - 1; i >= 0; i--) {
				datas.add(tmp.get(i));
			}
			adapter.setItems(datas);
		}
		listView.scrollTo(0, 0);
		// The lock on this allows only one PushCancelTask to be pending. This class clears
		// reloadScheduled when that task runs (removePushItems).
		synchronized (this) {
			if (!reloadScheduled) {
				reloadScheduled	= true;
				getTimer().schedule(new PushCancelTask(this), 2000);
			}
		}
	}
	
	/**
	 * Called by PushRefreshTask when it runs: the next push message schedules a refresh again.
	 */
	final void setPushExpired() {
		removeScheduled = false;
	}

	/**
	 * Called by PushCancelTask when it runs: the next reload schedules it again.
	 */
	final synchronized void removePushItems() {
		reloadScheduled = false;
	}

	@Override
	public void onBackPressed() {
		// Brings the site list back if it is not already running, so going back from here does not
		// leave the app with no screen.
		if (!SiteListActivity.isRunning()) {
			startActivity(new Intent(this, SiteListActivity.class));
		}
		super.onBackPressed();
		PushRegistry.getInstance().release();
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (!DeviceCapabilities.isLargeScreen()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		layout.setBackgroundColor(Color.WHITE);
		
		TextView description  = new TextView(this, null, android.R.attr.textAppearanceSmall);
		description.setText(R.string.RS_MESSAGES_OLDER_THAN_RECENT_300_WILL_BE_DELETED);
		description.setTypeface(FontConfig.getTypeface(0));
		description.setGravity(Gravity.CENTER_HORIZONTAL);
		LinearLayout.LayoutParams layoutParams		= new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(0, 0, 0, 0);	// note the ordering - left, top, right, bottom
		description.setLayoutParams(layoutParams);
		description.setTextColor(ValueHolder.getThemeColor(11216012));
		description.setBackgroundColor(ValueHolder.getThemeColor(11216011));
		layout.addView(description);
		
		listView = new ListView(this);
		adapter = new PushListAdapter(this);
		listView.setAdapter(adapter);
		listView.setDivider(getResources().getDrawable(R.drawable.mint_list_divider));
		listView.setDividerHeight(2);
		listView.setBackgroundColor(ValueHolder.getThemeColor(11211300));
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		layout.addView(listView, lp);
		setContentView(layout);
		
		// Clears the flag for a freshly created activity so the first push message can schedule a
		// refresh.
		removeScheduled	= false;
	}

	@Override
	protected void onDestroy() {
		synchronized (this) {
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
		}
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The store and the adapter are both emptied before the reload, so the list shows
			// nothing even before the reload reads the store.
			case 735481518:
				PushDataStore.getInstance().clear();
				adapter.setItems(new ArrayList<>());
				reloadMessages();
				break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onPause() {
		isVisible	= false;
		super.onPause();
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The menu is rebuilt from scratch on every prepare, so the remove-all item appears only
		// while the store holds at least one message.
		menu.clear();
		ArrayList messages = PushDataStore.getInstance().getMessages();
		if (messages.size() > 0) {
			int removeAllId = 735481518;
			menu.add(Menu.NONE, removeAllId, 0, R.string.RS_REMOVE_ALL).setIcon(R.drawable.common_menu_removeall);
		}
		return super.onPrepareOptionsMenu(menu);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// All notifications are cleared once the list is on screen; the manager can be null, and
		// in that case nothing is cancelled.
		NotificationManager notifyManager = PushIntentService.getNotificationManager();
		if (notifyManager != null) {
			notifyManager.cancelAll();
		}
		isVisible	= true;
		// Posting to the list view runs the refresh on the UI thread after the current layout
		// pass, not inside `onResume`.
		listView.post(new PushRefreshRunnable(this));		
	}
	
	/**
	 * Static, so this flag is shared by every instance of the activity, and the last `onResume` or
	 * `onPause` wins.
	 */
	private static boolean isVisible	= false;
	public static boolean isActivityVisible() {
		return isVisible;
	}
}
