/*
 * Runs the site list screen, which shows a SiteHeaderView above a ListView fed by a
 * SiteDeviceAdapter, with a SiteActionBar2 supplied through createTitleView. onCreate loads the
 * site and layout stores, builds the views and turns the launch extras into a pendingAction
 * runnable, while onPause, onSaveInstanceState and onDestroy write both stores back. setupRootView
 * subscribes to one message code, which onMessage turns into an action-bar highlight, and starts
 * the MAC resolver, which receives every other code. The static instance field is set in onCreate
 * and cleared in onDestroy, and isRunning reads it. The class also builds the data-usage and
 * participation dialogs and imports sites from a JSON setup file.
 */
package com.zennenor.android.rasmobile.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zennenor.android.rasmobile.AppEvents;
import com.zennenor.android.rasmobile.OemId;
import com.zennenor.android.rasmobile.ValueHolder;
import com.zennenor.android.rasmobile.activity.dialog.DialogManager;
import com.zennenor.android.rasmobile.activity.dialog.ImportDialogLauncher;
import com.zennenor.android.rasmobile.activity.site.BundleEventListener;
import com.zennenor.android.rasmobile.activity.site.SiteActionBar2;
import com.zennenor.android.rasmobile.activity.site.SiteActionListener;
import com.zennenor.android.rasmobile.activity.site.SiteDeviceAdapter;
import com.zennenor.android.rasmobile.activity.site.SiteHeaderCallback;
import com.zennenor.android.rasmobile.activity.site.SiteHeaderView;
import com.zennenor.android.rasmobile.activity.site.SiteMacAddressResolver;
import com.zennenor.android.rasmobile.store.DeviceInfo;
import com.zennenor.android.rasmobile.store.LayoutList;
import com.zennenor.android.rasmobile.store.PushRegistry;
import com.zennenor.android.rasmobile.store.Settings2;
import com.zennenor.android.rasmobile.store.SiteList;
import com.zennenor.android.rasmobile.store.SiteListJson;
import com.zennenor.android.rasmobile.store.SiteListManager;
import com.zennenor.android.rasmobile.store.SortMode;
import com.zennenor.android.rasmobile.store.VersionMismatchException;
import com.zennenor.android.rasmobile.util.DeviceCapabilities;
import com.zennenor.android.rasmobile.util.ScreenUtil;
import com.zennenor.android.rasmobile.util.StringResources;
import com.siemens.android.ras.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;

public class SiteListActivity extends MessageBaseActivity {

	private static String TAG = SiteListActivity.class.getSimpleName();

	/**
	 * Points at the live activity between onCreate and onDestroy. onCreate also uses it as the
	 * Context for the watch-mode intent.
	 */
	static SiteListActivity instance = null;

	/**
	 * Each onCreate overwrites the field and each onDestroy clears it unconditionally, so this
	 * reports only whether the last assignment was null.
	 */
	public static boolean isRunning() {
		return null != instance;
	}

	/*
	 * @see Activity#startActivityForResult()
	 */
	final static int REQUEST_INITIATE_SITE_INFO = 1;

	/**
	 * Ids added in onPrepareOptionsMenu and dispatched in onOptionsItemSelected. Both must stay
	 * distinct from any ids the base class handles.
	 */
	private static final int MENU_NEW_SITE = 1000;
	private static final int MENU_DELETE_SITE = 1010;

	/**
	 * Assigned in createTitleView. onStart, onResume and onMessage dereference it, so the base
	 * class has to call createTitleView before those run.
	 */
	private SiteActionBar2 actionBar = null;

	SiteHeaderView header = null;

	SiteDeviceAdapter adapter = null;

	/**
	 * Read only when the adapter is constructed in onCreate. Later filter changes go straight to
	 * adapter.resetFilter and never update this field.
	 */
	boolean showFavoritesOnly = true;

	/**
	 * Built during field initialisation with this activity. setupRootView sends its resolve
	 * message, onMessage forwards unmatched codes to it, and unsubscribeMessages cancels it.
	 */
	SiteMacAddressResolver macResolver = new SiteMacAddressResolver(this);

	/**
	 * Action to perform after initialization
	 */
	Runnable pendingAction = null;

	/**
	 * Told what the start-up found; nothing in the app sets one.
	 */
	interface StartupCallback {
		void onSitesAvailable();

		void onShowSiteMenu();
	}

	StartupCallback startupCallback = null;

	/**
	 * Flips between favourite and name order on each header star tap.
	 */
	boolean favoriteToggled = false;

	/**
	 * actionListener goes to the action bar, headerCallback to the header, and bundleListener to
	 * the adapter. Each is created with this activity.
	 */
	private SiteActionListener actionListener = new SiteListMenuListener(this);

	private SiteHeaderCallback headerCallback = new FavoriteToggleListener(this);

	private BundleEventListener bundleListener = new SiteListActionListener(this);

	/*
	 * UEIP participation dialog
	 */
	final void showUeipDialog() {
		// Builds a dialog whose only content is a ScrollView holding a vertical LinearLayout with
		// the message, a checkbox row and an OK button. It adds no builder buttons, so the OK
		// button's SaveSettingsClickListener is the only control that acts on the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		LayoutParams contentPara = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		contentPara.setMargins(ScreenUtil.scaleDpToPixels(6), 0, 0, 0);
		LinearLayout layout = new LinearLayout(this);
		TextView content = new TextView(this);
		// The resource is a format string, and its placeholder receives the APP_NAME string.
		content.setText(String.format(getString(R.string.RS_UEIP_CONTENTS), getString(R.string.APP_NAME)));
		content.setLayoutParams(contentPara);

		LayoutParams checkRowParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		checkRowParam.setMargins(0, ScreenUtil.scaleDpToPixels(6), 0, 0);
		LinearLayout checkRow = new LinearLayout(this);
		checkRow.setLayoutParams(checkRowParam);

		LayoutParams checkParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		checkParam.setMargins(0, ScreenUtil.scaleDpToPixels(6), 0, 0);
		checkParam.gravity = Gravity.RIGHT;
		CheckBox chkParticipate = new CheckBox(this);
		chkParticipate.setText(getString(R.string.RS_UEIP_PARTICIPATE_IN));
		chkParticipate.setLayoutParams(checkParam);
		// Starts checked, so pressing OK without touching the box hands a checked box to the
		// listener.
		chkParticipate.setChecked(true);
		checkRow.addView(chkParticipate);

		LayoutParams okParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		okParam.setMargins(0, ScreenUtil.scaleDpToPixels(6), 0, 0);
		Button btnOk = new Button(this);
		btnOk.setText(getString(R.string.RS_OK));
		btnOk.setLayoutParams(okParam);

		layout.addView(content);
		layout.addView(checkRow);
		layout.addView(btnOk);

		layout.setOrientation(LinearLayout.VERTICAL);

		ScrollView scroll = new ScrollView(this);
		scroll.addView(layout);
		scroll.setHorizontalScrollBarEnabled(false);

		builder.setView(scroll);
		builder.setCancelable(false);

		AlertDialog alertDialog = builder.create();

		// Attached only after create(), because the listener needs the AlertDialog instance
		// together with the checkbox.
		btnOk.setOnClickListener(new SaveSettingsClickListener(this, alertDialog, chkParticipate));

		alertDialog.setTitle(getString(R.string.RS_UEIP_TITLE));
		// Together with builder.setCancelable(false), neither the back key nor a touch outside the
		// dialog closes it.
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.show();
	}

	/* create new site */
	final void openNewSite() {
		// When the OEM flag holds and the store reports special sites, a view-type dialog is shown
		// instead and no activity starts. Otherwise SiteInfoActivity opens with SITE_INFO_TYPE 0.
		if (ValueHolder.isKtOrOtherFlag() && SiteListManager.getInstance().hasSpecialSites()) {
			DialogManager.getInstance().show(new ViewTypeDialogProvider(this));
			return;
		}

		Bundle bundle = new Bundle();
		bundle.putInt("SITE_INFO_TYPE", 0);

		// Intent for calling SiteInfo activity
		Intent intent = new Intent(SiteListActivity.this, SiteInfoActivity.class);
		intent.putExtras(bundle);

		startActivityForResult(intent, REQUEST_INITIATE_SITE_INFO);
	}

	/*
	 * @see MessageBaseActivity
	 */
	@Override
	protected final void unsubscribeMessages() {
		// Mirrors setupRootView: it drops the same message code and cancels the resolver message
		// sent there.
		unsubscribe(908531225);
		if (null != macResolver) {
			macResolver.cancelResolveMessage();
		}
	}

	/*
	 * @see MessageBaseActivity
	 */
	@Override
	public final void onMessage(int what, Bundle b) {
		switch (what) {
		// This is the code subscribed in setupRootView. It lights the event mark and resets the
		// filter with true, the value onActivityResult names showFavoritesOnly.
		case 908531225: // notification event
			actionBar.setEventHighlight(true);
			adapter.resetFilter(true);
			break;

		default:
			if (null != macResolver) {
				macResolver.handleResolveMessage(what, b);
			}
			break;
		}
	}

	/*
	 * @see MessageBaseActivity
	 */
	@Override
	protected final int getTitleImage() {
		// The generic OEM gets the list title image, and every other OEM gets the add/edit image.
		return ValueHolder.isGenericOem() ? R.drawable.common_title_list : R.drawable.common_title_addedit;
	}

	/*
	 * @see MessageBaseActivity
	 * 
	 * @see actionBar
	 */
	@Override
	protected final ViewGroup createTitleView() {
		// Kept in a field because the lifecycle methods and onMessage later update its event
		// highlight.
		actionBar = new SiteActionBar2(this, actionListener);
		return actionBar;
	}

	/*
	 * @see MessageBaseActivity
	 */
	@Override
	public final void setupRootView() {
		subscribe(908531225);
		if (null != macResolver) {
			macResolver.sendResolveMessage();
		}
	}

	/*
	 * data usage warning
	 */
	public final void checkDataUsageWarning() {
		Runnable showProgress = null;

		// showProgress becomes a SiteListRefreshRunnable only while the participation confirmation
		// is due. It is either handed to the Continue and do-not-show-again listeners or run
		// directly when no dialog appears; otherwise it stays null.
		if (Settings2.getInstance().isUeipConfirmationDue()) {
			showProgress = new SiteListRefreshRunnable(this);
		}

		// The warning shows only after the disclaimer has been accepted, and for every OEM id
		// except the one excluded here.
		if (Settings2.getInstance().isDisclaimerAccepted() && OemId.OEM_ID_SECURIX != AppEvents.getOemId()) {
			String title = getString(R.string.RS_DATA_USAGE_WARNING_TITLE);
			String warning = StringResources.getString(R.string.RS_DATA_USAGE_WARNING_MSG);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			LayoutParams contentPara = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			contentPara.setMargins(ScreenUtil.scaleDpToPixels(6), 0, 0, 0);
			LinearLayout layout = new LinearLayout(this);
			TextView content = new TextView(this);
			content.setText(warning);
			content.setLayoutParams(contentPara);

			LayoutParams continueParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			continueParam.setMargins(0, ScreenUtil.scaleDpToPixels(6), 0, 0);
			Button btnContinue = new Button(this);
			btnContinue.setText(getString(R.string.RS_CONTINUE));
			btnContinue.setLayoutParams(continueParam);

			LayoutParams doNotShowAgainParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			Button btnDoNotShowAgain = new Button(this);
			btnDoNotShowAgain.setText(getString(R.string.RS_DO_NOT_SHOW_AGAIN));
			btnDoNotShowAgain.setLayoutParams(doNotShowAgainParam);

			LayoutParams exitParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			exitParam.setMargins(0, ScreenUtil.scaleDpToPixels(12), 0, 0);
			Button btnExit = new Button(this);
			btnExit.setText(getString(R.string.RS_EXIT));
			btnExit.setLayoutParams(exitParam);

			layout.addView(content);
			layout.addView(btnContinue);
			layout.addView(btnDoNotShowAgain);
			layout.addView(btnExit);

			layout.setOrientation(LinearLayout.VERTICAL);

			ScrollView scroll = new ScrollView(this);
			scroll.addView(layout);
			scroll.setHorizontalScrollBarEnabled(false);

			builder.setView(scroll);
			builder.setCancelable(false);

			AlertDialog alertDialog = builder.create();

			// All three listeners receive the dialog. The do-not-show-again listener also gets the
			// activity and a false flag, and the exit listener gets only the activity and the
			// dialog.
			btnContinue.setOnClickListener(new DialogButtonListener(alertDialog, showProgress));
			btnDoNotShowAgain.setOnClickListener(new ConnectionDialogListener(this, alertDialog, false, showProgress));
			btnExit.setOnClickListener(new BackButtonListener(this, alertDialog));

			alertDialog.setTitle(title);
			alertDialog.setCanceledOnTouchOutside(false);
			alertDialog.show();
		} else if (null != showProgress) {
			showProgress.run();
		}

		// Settings are saved on every call, whether or not a dialog was shown or a runnable ran.
		Settings2.getInstance().saveSettings(this);
	}

    /**
     * Reads the whole file into one string and parses it with SiteListJson. On success it hands
     * the sites plus dvrnsAddress and dvrnsPort to ImportDialogLauncher through a
     * SiteListSelectionCallback; on failure it shows an alert.
     */
    public final void importSetupFile(String path) {
		/* load a setup file */
		File setupFile = new File(path);

		// A missing file returns silently, with no alert.
		if (false == setupFile.exists()) {
            return;
        }

        String loadedString = new String();

        try {
            BufferedReader reader = new BufferedReader(new FileReader(path));
            String line = "";

            do {
                line = reader.readLine();
                if (null != line) {
                    // readLine strips line terminators, so lines are joined with nothing between
                    // them. For example, "{" followed by "\"a\":1}" becomes "{\"a\":1}".
                    loadedString += line;
                }
            } while (line != null);

            reader.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // A read error before the first line, or an empty file, ends here with only a debug log
        // and no alert.
        if (0 == loadedString.length()) {
            Log.d(TAG, "loadedString has 0 length");
            return;
        }

        /* Parse JSON data */
        SiteList parsedSiteList;

        // These stay empty when parsing succeeds but sites is null, so that alert shows a blank
        // title and message.
        String alertTitle = "";
        String alertMessage = "";

        try {
            parsedSiteList = SiteListJson.parseSiteList(loadedString);
        } catch (JSONException e) {
            e.printStackTrace();
            alertTitle = "Parsing failure";
            alertMessage = e.toString();
            parsedSiteList = null;
        } catch (VersionMismatchException e) {
            e.printStackTrace();
            alertTitle = "Unknown version";
            alertMessage = "The file cannot be imported";
            parsedSiteList = null;
        }

        // Both the list and its sites field must be non-null. An empty but non-null sites list
        // still counts as available and opens the import dialog.
        boolean parsedSiteListAvailable = (null != parsedSiteList)
                                       && (null != parsedSiteList.sites);

        if (parsedSiteListAvailable) {
            final ArrayList<DeviceInfo> siteInfos = parsedSiteList.sites;
            final String dvrnsAddress = parsedSiteList.dvrnsAddress;
            final int dvrnsPort = parsedSiteList.dvrnsPort;

            SiteListSelectionCallback callback = new SiteListSelectionCallback(this, siteInfos, dvrnsAddress, dvrnsPort);

            ImportDialogLauncher.show(this, callback);

        } else {
            Log.d(TAG, "siteInfos is null or has 0 size");

            /* alert with alertMessage and alertTitle */
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setTitle(alertTitle);
            builder.setMessage(alertMessage);
            builder.setPositiveButton(getString(R.string.RS_OK), new ErrorDismissListener());

            AlertDialog alertDialog = builder.create();

            alertDialog.show();
        }
    }

	/*
	 * @see MessageBaseActivity
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Runs for every request code and result code, including cancelled results, resetting the
		// adapter filter and refreshing the header text.
		super.onActivityResult(requestCode, resultCode, data);

		/* request codes 5 and 6 keep showing all */
		boolean showFavoritesOnly = (5 != requestCode) && (6 != requestCode);

		adapter.resetFilter(showFavoritesOnly);
		header.updateRegisteredText();
	}

	/*
	 * @see MessageBaseActivity
	 */
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		/*
		 * portrait only, except for large screen devices
		 */
		if (!DeviceCapabilities.isLargeScreen()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		// Both stores load before the header and adapter are built. onPause, onSaveInstanceState
		// and onDestroy save them back.
		SiteListManager.getInstance().load(this);
		LayoutList.getInstance().load(this);

		instance = this;

		// setup view
		LinearLayout rootLayout = new LinearLayout(this);
		rootLayout.setId(11211000);
		rootLayout.setOrientation(android.widget.LinearLayout.VERTICAL);
		rootLayout.setBackgroundColor(ValueHolder.getThemeColor(11211300));
		setContentView(rootLayout);

		/* header */
		header = new SiteHeaderView(this, headerCallback);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		rootLayout.addView(header, lp);

		/* pass callback to adapter */
		adapter = new SiteDeviceAdapter(this, bundleListener, SortMode.FAVORITE, showFavoritesOnly);

		ListView listview = new ListView(SiteListActivity.this);
		listview.setAdapter(adapter);
		listview.setDivider(getResources().getDrawable(R.drawable.mint_list_divider));
		listview.setDividerHeight(2);
		listview.setBackgroundColor(ValueHolder.getThemeColor(11211300));

		rootLayout.addView(listview, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		/* apply attention mark */
		if (ValueHolder.isNewAndroidOem()) {
			boolean hasReceivedEvents = PushRegistry.getInstance().size() > 0;
			actionBar.setEventHighlight(hasReceivedEvents);
		}

		Bundle openBundle = getIntent().getExtras();

		if (null != openBundle) {
			// getInt returns 0 when START_TYPE is absent, so such bundles fall into the default
			// branch.
			switch (openBundle.getInt("START_TYPE")) {
			case 1: {
				/* open setup file */
				String exportFilePath = openBundle.getString("EXPORT_SETUP_PATH");

				// An empty path leaves pendingAction null, so nothing is imported.
				if (exportFilePath.length() > 0) {
					pendingAction = new SiteListOpenRunnable(this, exportFilePath);
				}
			}
				break;
			case 2: {
				/* open the current site in watch mode */
				Bundle siteInfoBundle = new Bundle();
				// Targets the temporary site by name, with camera 0 and layout 1. The intent is
				// wrapped in a runnable rather than started here.
				siteInfoBundle.putString("SITE_INFO_SITEKEY", SiteListManager.getInstance().getTemporarySite().getName());

				// instance was assigned above, so this is the current activity.
				Intent intent = new Intent(instance, WatchActivity.class);
				siteInfoBundle.putInt("INITIAL_CAMERA", 0);
				siteInfoBundle.putInt("INITIAL_LAYOUT", 1);
				intent.putExtras(siteInfoBundle);

				pendingAction = new StartActivityRunnable(this, intent);
			}
				break;
			default: {
				// Missing int extras read as 0. A WATCH_SITENAME selects a WatchLaunchRunnable
				// carrying the site, camera index and destination; without one, the start-up
				// runnable is used.
				String watchSiteName = openBundle.getString("WATCH_SITENAME");
				int watchCamIdx = openBundle.getInt("WATCH_CAMERA");
				int destination = openBundle.getInt("BACKWARD_ACTIVITY_DESTINATION");

				if (null != watchSiteName) {
					pendingAction = new WatchLaunchRunnable(this, watchSiteName, watchCamIdx, destination);
				} else {
					pendingAction = new SiteListStartupRunnable(this);
				}
			}
				break;
			}
		} /* if */

		super.setListener(new SiteListPanelListener(this));

	} /* onCreate() */

	/*
	 * @see MessageBaseActivity
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Cleared before the stores are saved, so isRunning reports false from here on.
		instance = null;

		SiteListManager.getInstance().save(this);
		LayoutList.getInstance().save(this);
	}

	/*
	 * @see MessageBaseActivity
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Starts true, so only ids not matched here fall through to the base class result.
		boolean handled = true;

		switch (item.getItemId()) {
		case MENU_NEW_SITE:
			/* New site */
			openNewSite();
			break;
		case MENU_DELETE_SITE:
			/* Delete site */
			Intent deleteIntent = new Intent(SiteListActivity.this, DeleteSiteActivity.class);
			// Request code 3, which makes onActivityResult reset the filter with true.
			startActivityForResult(deleteIntent, 3);
			break;
		default:
			handled = super.onOptionsItemSelected(item);
			break;
		}
		return handled;
	}

	/*
	 * @see MessageBaseActivity
	 */
	@Override
	public void onPause() {
		SiteListManager.getInstance().save(this);
		LayoutList.getInstance().save(this);
		super.onPause();
	}

	/*
	 * @see MessageBaseActivity
	 */
	@Override
	public boolean onPrepareOptionsMenu(final Menu menu) {
		// Rebuilt on every preparation, so the delete item appears only while the store reports
		// non-favourite sites.
		menu.clear();
		menu.add(0, MENU_NEW_SITE, 0, R.string.RS_NEW_SITE).setIcon(R.drawable.common_menu_newsite);

		if (SiteListManager.getInstance().hasNonFavorites()) {
			menu.add(0, MENU_DELETE_SITE, 0, R.string.RS_DELETE_SITE).setIcon(R.drawable.common_menu_deletesite);
		}

		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	/*
	 * @see MessageBaseActivity
	 */
	@Override
	public void onResume() {
		super.onResume();

		// Re-reads the push registry on each resume, so the mark clears once the registry is
		// empty.
		boolean hasReceivedEvents = PushRegistry.getInstance().size() > 0;
		actionBar.setEventHighlight(hasReceivedEvents);

		/*
		 * reset
		 */
		adapter.resetFilter(false);
		header.updateRegisteredText();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		SiteListManager.getInstance().save(this);
		LayoutList.getInstance().save(this);
		Settings2.getInstance();

		super.onSaveInstanceState(outState);
	}

	/*
	 * @see MessageBaseActivity
	 */
	@Override
	public void onStart() {
		// Runs before super.onStart() and needs actionBar, adapter and header, all of which were
		// created in onCreate or createTitleView.
		boolean hasReceivedEvents = PushRegistry.getInstance().size() > 0;
		actionBar.setEventHighlight(hasReceivedEvents);

		/*
		 * reset
		 */
		adapter.resetFilter(false);
		header.updateRegisteredText();

		super.onStart();
	}

}
