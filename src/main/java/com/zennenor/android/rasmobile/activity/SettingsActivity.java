/*
 * Builds the settings screen in code as a vertical scroll of sections, each a LinearLayout of a
 * header, dividers and rows. onCreate registers option entries with ActivityResultRegistry, builds
 * every section, then shows or hides each one from AppConfig flags, ValueHolder OEM checks and
 * whether a key ended up registered. Row values come from the Settings2 singleton: onResume
 * attaches this activity as its listener and calls refreshValues, and onPause and onDestroy detach
 * it. onClick dispatches on the clicked view's id. Several rows that start another activity are
 * guarded by SyncFlag, and onActivityResult clears it. Export writes the site list as JSON into
 * the cache directory and shares it through a content URI.
 */
package com.zennenor.android.rasmobile.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.InputType;
import android.text.format.Time;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zennenor.android.rasmobile.AppConfig;
import com.zennenor.android.rasmobile.AppEvents;
import com.zennenor.android.rasmobile.BuiltInOption;
import com.zennenor.android.rasmobile.DefaultOption;
import com.zennenor.android.rasmobile.EtcMenuOption;
import com.zennenor.android.rasmobile.FenQuerierOption;
import com.zennenor.android.rasmobile.IpsCheckerOption;
import com.zennenor.android.rasmobile.NatDiscoveryOption;
import com.zennenor.android.rasmobile.OemId;
import com.zennenor.android.rasmobile.OemIdOption;
import com.zennenor.android.rasmobile.PresetOption;
import com.zennenor.android.rasmobile.PushServerOption;
import com.zennenor.android.rasmobile.ServerOption;
import com.zennenor.android.rasmobile.ValueHolder;
import com.zennenor.android.rasmobile.activity.dialog.DialogManager;
import com.zennenor.android.rasmobile.activity.common.ActivityResultRegistry;
import com.zennenor.android.rasmobile.activity.widget.CenteredLabel;
import com.zennenor.android.rasmobile.activity.settingitem.CheckBoxRow;
import com.zennenor.android.rasmobile.activity.settingitem.DetailRow;
import com.zennenor.android.rasmobile.activity.settingitem.ListRow;
import com.zennenor.android.rasmobile.activity.settingitem.SectionSeparator;
import com.zennenor.android.rasmobile.activity.settingitem.ToggleListener;
import com.zennenor.android.rasmobile.activity.settingitem.TwoLineItem;
import com.zennenor.android.rasmobile.activity.password.PasswordLockSettingsActivity;
import com.zennenor.android.rasmobile.push.PushRegistrar;
import com.zennenor.android.rasmobile.store.Settings2;
import com.zennenor.android.rasmobile.store.SettingsListener;
import com.zennenor.android.rasmobile.store.SiteListJson;
import com.zennenor.android.rasmobile.store.SiteListManager;
import com.zennenor.android.rasmobile.util.DeviceCapabilities;
import com.zennenor.android.rasmobile.util.LocaleUtil;
import com.zennenor.android.rasmobile.util.ScreenUtil;
import com.zennenor.android.redx.CodePage;
import com.siemens.android.ras.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;

/**
 * Acts as the click listener for rows built with this as listener. It is also Settings2's listener
 * between onResume and onPause.
 */
public class SettingsActivity extends BaseActivity implements OnClickListener, SettingsListener {
	/**
	 * Resolved once when the class loads, from the external storage root plus "/Setup". Only the
	 * export branch of onActivityResult reads it.
	 */
	static private final String exportPath;
	static {
		SettingsActivity.class.getSimpleName();
		exportPath = Environment.getExternalStorageDirectory().getPath() + "/Setup";
	}

	/**
	 * These rows are assigned in onCreate and read by refreshValues and onClick without null
	 * checks. Both therefore depend on onCreate having run first, which onResume's place in the
	 * lifecycle ensures.
	 */
	private CheckBoxRow vibrateToggle = null;
	private CheckBoxRow soundToggle = null;
	private CheckBoxRow cellularDataToggle = null;
	private CheckBoxRow bandwidthLimitItem = null;
	private CheckBoxRow reverseToggle = null;
	private DetailRow passwordLockItem = null;

	/**
	 * Each section is built in full in onCreate and always added to the scroll layout, then hidden
	 * with GONE where it does not apply. Fields without an access modifier are package-private, so
	 * other classes in this package can reach them.
	 */
	private LinearLayout helpSection = null;
	LinearLayout serverSection = null;
	LinearLayout fenQuerierSection = null;
	LinearLayout natDiscoverySection = null;
	private LinearLayout viewSection = null;
	LinearLayout pushServerSection = null;
	private LinearLayout pushMessagesSection = null;
	private LinearLayout networkSection = null;
	private LinearLayout ptzSection = null;
	private LinearLayout backupSection = null;
	private LinearLayout passwordSection = null;
	private LinearLayout aboutSection = null;
	LinearLayout etcSection = null;

	@Override
	protected final int getTitleImage() {
		return R.drawable.common_title_addedit;
	}

	/**
	 * The title is a centered label with a fixed id showing the localized settings string.
	 */
	@Override
	protected final ViewGroup createTitleView() {
		CenteredLabel view = new CenteredLabel(this);
		view.setId(R.id.Settings2_TitleLabel);
		view.setLabel(getString(R.string.RS_SETTINGS));
		
		return view;
	}
	
	/**
	 * The minimum height is 66dp converted to pixels for the current screen. The returned row has
	 * no parent yet; the caller adds it to a section and keeps a field for refreshValues.
	 */
	private CheckBoxRow createToggleItem(int id, String title, ToggleListener listener) {
		CheckBoxRow item = new CheckBoxRow(this, listener);
		item.setId(id);
		item.setTitle(title);
		item.setMinimumHeight(ScreenUtil.scaleDpToPixels(66));
		item.setGravity(Gravity.CENTER_VERTICAL);
		
		return item;
	}

	/**
	 * The background and text colors are theme colors looked up by key. The header fills the width
	 * and is made visible explicitly. An empty title, as the help section passes, gives a blank
	 * header bar.
	 */
	private SectionSeparator createHeaderItem(int id, String title) {
		SectionSeparator item = new SectionSeparator(this);
		item.setId(id);
		item.setBackgroundColor(ValueHolder.getThemeColor(11212100));
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		item.setLayoutParams(layoutParams);

		TextView textView = item.getTitleView();
		textView.setTextColor(ValueHolder.getThemeColor(11212110));
		textView.setText(title);

		item.setVisibility(View.VISIBLE);

		return item;
	}

	/**
	 * Builds a two-line row whose subtitle starts empty; refreshValues fills it later for the
	 * server, push server, phone number and encoding rows.
	 */
	private TwoLineItem createClickItem(int id, String title, OnClickListener listener) {
		TwoLineItem item = new TwoLineItem(this);
		item.setId(id);
		
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		item.setLayoutParams(layoutParams);
		
		item.getTitleView().setText(title);
		item.setOnClickListener(listener);
		
		return item;
	}

	/**
	 * Always wires this activity as the click listener. A new id must therefore get a case in
	 * onClick, or a click falls to the default branch and does nothing.
	 */
	private ListRow createTextItem(int id, String title) {
		ListRow item = new ListRow(this);

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		item.setId(id);
		item.setLayoutParams(layoutParams);

		item.getTitleView().setText(title);

		item.setOnClickListener(this);

		return item;
	}

	/**
	 * The divider height is in raw pixels, not dp. Generic OEM builds get a 2px drawable divider;
	 * other builds get a 1px solid gray line (RGB 202,202,202).
	 */
	private View createDivider() {
		View view = new View(this);
		
		if (ValueHolder.isGenericOem()) {
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT,
					2);
			
			view.setLayoutParams(layoutParams);
			view.setBackgroundResource(R.drawable.mint_list_divider);
		} else {
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT,
					1);
			
			view.setLayoutParams(layoutParams);
			view.setBackgroundColor(Color.rgb(202, 202, 202));
		}
		
		return view;
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the activity,
	 * which on Android is the main thread, so work posted through it runs on the UI thread.
	 */
	final Handler handler = new Handler();

	final Runnable refreshTask = new RefreshRunnable(this);

	/**
	 * Copies current values from Settings2, PushRegistrar and LocaleUtil into the rows. Optional
	 * rows are found with findViewById and skipped when missing. Each call re-reads the
	 * singletons, so it also picks up changes made in dialogs or child activities.
	 */
	final void refreshValues() {
		String address = Settings2.getInstance().getDvrnsAddress();
		int port = Settings2.getInstance().getDvrnsPort();

		// The address and port rows are always built, but their subtitles are only filled when the
		// server is configurable. When the section is shown only because ServerOption is
		// registered, they stay blank here.
		if (AppConfig.isServerConfigurable()) {
			TwoLineItem addressItem = (TwoLineItem) findViewById(R.id.Settings2_Server_AddressItem);

			if (addressItem != null) {
				addressItem.getSubtitleView().setText(address);
			}

			TwoLineItem portItem = (TwoLineItem) findViewById(R.id.Settings2_Server_PortItem);
			if (portItem != null) {
				// The port is shown in decimal; for example, 8080 shows as "8080".
				portItem.getSubtitleView().setText(Integer.toString(port));
			}
		}

		// These five toggles exist whenever onCreate has completed, so they need no null check,
		// unlike the findViewById lookups.
		this.vibrateToggle.setChecked(Settings2.getInstance().isPushVibrate());

		this.soundToggle.setChecked(Settings2.getInstance().isPushSound());

		this.cellularDataToggle.setChecked(Settings2.getInstance().isCellularDataAllowed());

		this.bandwidthLimitItem.setChecked(Settings2.getInstance().isLowNetwork());

		this.reverseToggle.setChecked(Settings2.getInstance().isPtzReverseGesture());

		if (ValueHolder.isNewAndroidOem()) {
			// Only the host part of the push endpoint is shown, with no scheme or port.
			String pushAddress = PushRegistrar.getInstance().getPushEndpoint().getHost();
			TwoLineItem addressItem = (TwoLineItem) findViewById(R.id.Settings2_PushServer_AddressItem);

			if (addressItem != null) {
				addressItem.getSubtitleView().setText(pushAddress);
			}
		}

		if (ValueHolder.isIdisKoreaOem()) {
			String phoneNumber = Settings2.getInstance().getPhoneNumber();
			// This row exists only when the same OEM check passed in onCreate; otherwise
			// findViewById returns null and the block is skipped.
			TwoLineItem phoneNumberItem = (TwoLineItem) findViewById(R.id.Settings2_PushMessages_RecipientPhoneNumberItem);
			
			if (phoneNumberItem != null) {
				phoneNumberItem.getSubtitleView().setText(phoneNumber);
			}
		}
		
		// The encoding row lives in the view section, which onCreate always hides. Hidden views
		// stay in the hierarchy, so this lookup still finds it and fills in the current code page
		// name.
		TwoLineItem characterEncodingItem = (TwoLineItem) findViewById(R.id.Settings2_View_CharacterEncodingItem);
		
		if (characterEncodingItem != null) {
			CodePage codePage = LocaleUtil.getCurrentCodePage();
			String codePageName = LocaleUtil.getCodePageName(codePage);
			
			characterEncodingItem.getSubtitleView().setText(codePageName);
		}
	}
	
	/**
	 * Shows ON or OFF from the stored password lock flag. It runs in onCreate and again when the
	 * password lock activity returns, so the detail text never keeps its placeholder value.
	 */
	private void updatePasswordLockState() {
		this.passwordLockItem.getDetailView().setText(getString(Settings2.getInstance().isPasswordLock() ? 
				R.string.RS_ON : R.string.RS_OFF));
	}

	/**
	 * Starts PostViewThread at maximum thread priority and returns at once without waiting for it.
	 */
	@Override
	public final void setupRootView() {
		Thread thread = new PostViewThread(this);
		thread.setPriority(Thread.MAX_PRIORITY);
		thread.start();
	}

	/**
	 * Request codes here are the ids of the rows that started the activity, so one id names both
	 * the view and its result.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case R.id.Settings2_Backup_ExportItem:
			File setup = new File(exportPath);
			setup.exists();

			break;
			
		// The password may have been switched on or off in the child activity, so the row's ON/OFF
		// text is read again.
		case R.id.Settings2_PasswordLock_Item:
			updatePasswordLockState();
			break;
		}

		// Runs for every request code, including ones whose launch never set the flag. Any return
		// thus unblocks the guarded rows.
		SyncFlag.clearFlag();
	}
	
	@Override
	public void onClick(View view) {
		// The switch covers rows created with this activity as their click listener. Ids with no
		// case fall through to default.
		switch (view.getId()) {
		case R.id.Settings2_Help_Item:
			// While the flag is set, a second tap is ignored, so a quick double tap cannot start
			// two help screens.
			if (!SyncFlag.isFlagSet()) {
				SyncFlag.setFlag();
				
				Class<?> clazz = HowToUseActivity.class;
				final int requestCode = R.id.Settings2_Help_Item;
				Intent intent = new Intent(this, clazz);
				startActivityForResult(intent, requestCode);
			}
			break;
			
		case R.id.Settings2_Server_AddressItem:

			// The EditText is wrapped in a LinearLayout so it can carry 6dp side margins inside
			// the dialog. The dialog factory receives both the wrapper and the field so it can
			// read the edited text.
			LinearLayout addressEditLayout = new LinearLayout(this);
			addressEditLayout.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT));

			final EditText addressEdit = new EditText(this);
			addressEdit.setSingleLine();
			// Prefilled with the stored address so the user edits the current value rather than
			// typing it again.
			addressEdit.setText(Settings2.getInstance().getDvrnsAddress());

			LinearLayout.LayoutParams editLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			addressEdit.setLayoutParams(editLayoutParams);
			// The margins are set on the same params object already attached to the EditText.
			// Because the view is not laid out yet, they still apply when it is measured.
			editLayoutParams.setMargins(
					ScreenUtil.scaleDpToPixels(6), ScreenUtil.scaleDpToPixels(0),
					ScreenUtil.scaleDpToPixels(6), ScreenUtil.scaleDpToPixels(0));

			addressEditLayout.addView(addressEdit);

			DialogManager.getInstance().show(new TextEditDialogFactory(this, addressEditLayout, addressEdit));
			
			break;
			
		case R.id.Settings2_Server_PortItem:
			LinearLayout portEditLayout = new LinearLayout(this);
			portEditLayout.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT));

			final EditText portEdit = new EditText(this);
			portEdit.setSingleLine();
			// Number input limits the soft keyboard to digits. The field is prefilled with the
			// stored port in decimal.
			portEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
			portEdit.setText(Integer.toString(Settings2.getInstance().getDvrnsPort()));

			LinearLayout.LayoutParams portEditLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			portEdit.setLayoutParams(portEditLayoutParams);
			portEditLayoutParams.setMargins(
					ScreenUtil.scaleDpToPixels(6), ScreenUtil.scaleDpToPixels(0),
					ScreenUtil.scaleDpToPixels(6), ScreenUtil.scaleDpToPixels(0));

			portEditLayout.addView(portEdit);

			DialogManager.getInstance().show(new PortEditDialogFactory(this, portEditLayout, portEdit));

			break;
			
		case R.id.Settings2_FenQuerier_Item:
			{
				Intent intent = new Intent(this, FenQuerierActivity.class);
				final int requestCode = R.id.Settings2_FenQuerier_Item;
				
				startActivityForResult(intent, requestCode);
			}
			break;
			
		case R.id.Settings2_NatDiscovery_Item:
			{
				Intent intent = new Intent(this, NatDiscoveryActivity.class);
				final int requestCode = R.id.Settings2_NatDiscovery_Item;
				
				startActivityForResult(intent, requestCode);
			}
			break;
			
		case R.id.Settings2_PushServer_AddressItem:

			LinearLayout pushAddressEditLayout = new LinearLayout(this);
			pushAddressEditLayout.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT));

			final EditText pushAddressEdit = new EditText(this);
			// Prefilled with the host of the current push endpoint, the same value refreshValues
			// shows as the row's subtitle.
			pushAddressEdit.setText(PushRegistrar.getInstance().getPushEndpoint().getHost());

			LinearLayout.LayoutParams pushAddressEditLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			pushAddressEdit.setLayoutParams(pushAddressEditLayoutParams);
			pushAddressEditLayoutParams.setMargins(
					ScreenUtil.scaleDpToPixels(6), ScreenUtil.scaleDpToPixels(0),
					ScreenUtil.scaleDpToPixels(6), ScreenUtil.scaleDpToPixels(0));

			pushAddressEditLayout.addView(pushAddressEdit);

			DialogManager.getInstance().show(new PushEditDialogFactory(this, pushAddressEditLayout, pushAddressEdit));
			break;
			
		case R.id.Settings2_View_CharacterEncodingItem:
			{
				DialogManager.getInstance().show(new CharacterEncodingDialogFactory(this));
			}
			
			break;
						
		case R.id.Settings2_PushMessages_VibrateItem:
			// Reads the row's current checked state, stores the inverse and shows it. For example,
			// checked true leads to setPushVibrate(false) and an unchecked row. The sound case
			// below follows the same pattern.
			boolean vibrate = this.vibrateToggle.isChecked();
			Settings2.getInstance().setPushVibrate(!vibrate);
			this.vibrateToggle.setChecked(!vibrate);
			
			break;
		
		case R.id.Settings2_PushMessages_SoundItem:
			boolean sound = this.soundToggle.isChecked();
			Settings2.getInstance().setPushSound(!sound);
			this.soundToggle.setChecked(!sound);
			
			break;
			
		case R.id.Settings2_PushMessages_RecipientPhoneNumberItem:
			LinearLayout phoneNumberEditLayout = new LinearLayout(this);
			phoneNumberEditLayout.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT));

			// Reachable only when the phone number row was added in onCreate, which happens for
			// the same OEM check refreshValues uses.
			EditText phoneNumberEdit = new EditText(this);
			phoneNumberEdit.setText(Settings2.getInstance().getPhoneNumber());
			phoneNumberEdit.setInputType(InputType.TYPE_CLASS_NUMBER);

			LinearLayout.LayoutParams phoneNumberEditLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			phoneNumberEdit.setLayoutParams(phoneNumberEditLayoutParams);
			phoneNumberEditLayoutParams.setMargins(
					ScreenUtil.scaleDpToPixels(6), ScreenUtil.scaleDpToPixels(0),
					ScreenUtil.scaleDpToPixels(6), ScreenUtil.scaleDpToPixels(0));

			phoneNumberEditLayout.addView(phoneNumberEdit);

			DialogManager.getInstance().show(new RecipientEditDialogFactory(this, phoneNumberEditLayout, phoneNumberEdit));
			break;

		case R.id.Settings2_Backup_ExportItem:

			// The flag stays set until the share chooser returns to onActivityResult or a failure
			// path below clears it.
			if (!SyncFlag.isFlagSet()) {
				SyncFlag.setFlag();

				String exportedJson = "";
				try {
					// All sites are serialized in sorted order. On a JSONException a toast is
					// shown, the flag is cleared so export can be tried again, and the method
					// returns without sharing.
					exportedJson = SiteListJson.toJson(SiteListManager.getInstance().getSortedAllSites());
				} catch (JSONException e1) {
					e1.printStackTrace();
					Toast.makeText(this, R.string.RS_FILE_IO_FAILURE, Toast.LENGTH_SHORT).show();
					SyncFlag.clearFlag();
					return;
				}

				// The file sits in the app's cache directory and is named "Setup." followed by the
				// OEM package name. FileOutputStream truncates an existing file, so each export
				// replaces the last one.
				File setup = new File(getCacheDir(), "Setup." + ValueHolder.getOemPackageName());

				FileOutputStream fos = null;
				try {
					fos = new FileOutputStream(setup);
					// getBytes() with no argument encodes with the platform default charset.
					fos.write(exportedJson.getBytes());
					fos.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					Toast.makeText(this, R.string.RS_FILE_IO_FAILURE, Toast.LENGTH_SHORT).show();
					SyncFlag.clearFlag();
					return;
				} catch (IOException e) {
					e.printStackTrace();
					if (fos != null) {
						try {
							fos.close();
						} catch (IOException e2) {
							e2.printStackTrace();
						}
					}
					Toast.makeText(this, R.string.RS_FILE_IO_FAILURE, Toast.LENGTH_SHORT).show();
					SyncFlag.clearFlag();
					return;
				}

				// The receiving app reads the export through this content URI rather than the file
				// path. Its authority is this package's name plus ".setup", and its last segment
				// is the file name written above.
				Uri uri = Uri.parse("content://" + getPackageName() + ".setup/" + setup.getName());

				Time time = new Time();
				time.setToNow();
				// Passing false to format3339 keeps the time of day in the RFC 3339 string. The
				// same timestamp goes into both the subject and the body.
				String timestamp = time.format3339(false);
				String title = "[" + getString(R.string.APP_NAME) + "] Setting, " + timestamp;

				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.putExtra(Intent.EXTRA_EMAIL, new String[] { "", });
				intent.putExtra(Intent.EXTRA_SUBJECT, title);
				intent.putExtra(Intent.EXTRA_TEXT, timestamp);
				intent.putExtra(android.content.Intent.EXTRA_STREAM, uri);
				intent.setType(ValueHolder.getMimeType());
				// Grants the chosen receiver temporary read access to the stream URI, which it
				// could not open otherwise.
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				// Started for result with the export row's id, so returning from the chooser
				// reaches onActivityResult and clears the flag.
				startActivityForResult(Intent.createChooser(intent, getString(R.string.RS_EXPORT_SETTINGS_CONFIRM)), R.id.Settings2_Backup_ExportItem);
			}

			break;
			
		// The result comes back under this row's id, which makes onActivityResult refresh the
		// ON/OFF detail.
		case R.id.Settings2_PasswordLock_Item:
			if (!SyncFlag.isFlagSet()) {
				SyncFlag.setFlag();
				
				Intent intent = new Intent(this, PasswordLockSettingsActivity.class);
				final int requestCode = R.id.Settings2_PasswordLock_Item;
				
				startActivityForResult(intent, requestCode);
			}
			break;
			
		case R.id.Settings2_About_CopyrightItem:
			// Shows a dialog and starts no activity, so it needs no SyncFlag guard.
			DialogManager.getInstance().show(new CopyrightDialogFactory(this));
			break;
			
		case R.id.Settings2_About_LicenseOfTermItem:
			if (!SyncFlag.isFlagSet()) {
				SyncFlag.setFlag();

				Class<?> clazz = EndUserLicenseAgreementActivity.class;
				final int requestCode = R.id.Settings2_About_LicenseOfTermItem;
				Intent intent = new Intent(this, clazz);
				startActivityForResult(intent, requestCode);
			}			
			break;
			
		case R.id.Settings2_About_OpenSourceLicenseItem:
			if (!SyncFlag.isFlagSet()) {
				SyncFlag.setFlag();

				Class<?> clazz = OpenSourceLicensesActivity.class;
				final int requestCode = R.id.Settings2_About_OpenSourceLicenseItem;
				Intent intent = new Intent(this, clazz);
				startActivityForResult(intent, requestCode);
			}
			break;
			
		case R.id.Settings2_Etc_InstallBonjourBrowserItem:
			// Builds a store details URL for a fixed package id and opens it with ACTION_VIEW. It
			// is not started for result, so it never passes through onActivityResult.
			String url = String.format("market://details?id=%s", "com.grokkt.android.bonjour");
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			startActivity(intent);
			break;
			
		case R.id.Settings2_Etc_LocalScannerItem:
			{
				Class<?> clazz = LocalScannerActivity.class;
				final int requestCode = R.id.Settings2_Etc_LocalScannerItem;
				Intent intent2 = new Intent(this, clazz);
				startActivityForResult(intent2, requestCode);
			}
			break;
			
		default:
			break;
		}
	}

	
	/**
	 * Runs in this order: clear the flag, lock orientation, register option entries, build every
	 * section, decide visibility, then add all sections to the scroll layout.
	 */
	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Starts with the flag cleared so that guarded rows are not blocked when the screen opens.
		SyncFlag.clearFlag();

		// Small screens are locked to portrait; large screens keep whatever orientation the system
		// chooses.
		if (!DeviceCapabilities.isLargeScreen()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		// The visibility checks later in this method ask isRegistered for these keys, so
		// registration must happen before them. Each createEntry receives a callback tied to this
		// activity.
		ActivityResultRegistry.getInstance().register(PushServerOption.KEY, PushServerOption.createEntry(new SettingsVisibilityTask(this)));
		ActivityResultRegistry.getInstance().register(ServerOption.KEY, ServerOption.createEntry(new ShowViewRunnable(this)));
		ActivityResultRegistry.getInstance().register(FenQuerierOption.KEY, FenQuerierOption.createEntry(new ShowLayoutRunnable(this)));
		ActivityResultRegistry.getInstance().register(NatDiscoveryOption.KEY, NatDiscoveryOption.createEntry(new ShowPanelRunnable(this)));
		ActivityResultRegistry.getInstance().register(EtcMenuOption.KEY, EtcMenuOption.createEntry(new ShowListRunnable(this)));
		ActivityResultRegistry.getInstance().register(IpsCheckerOption.KEY, IpsCheckerOption.createEntry(new IpsCheckerEnableTask(this)));
		ActivityResultRegistry.getInstance().register(PresetOption.KEY, PresetOption.ENTRY);
		ActivityResultRegistry.getInstance().register(BuiltInOption.KEY, BuiltInOption.ENTRY);
		ActivityResultRegistry.getInstance().register(DefaultOption.KEY, DefaultOption.ENTRY);
		ActivityResultRegistry.getInstance().register(OemIdOption.KEY, OemIdOption.createEntry(new OemIdSelectionCallback(this)));

		// The root layout and the scroll view share the same theme background color.
		LinearLayout mainLayout = new LinearLayout(this);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setBackgroundColor(ValueHolder.getThemeColor(11212000));

		ScrollView scrollView = new ScrollView(this);
		scrollView.setId(R.id.Settings2_ScrollView);
		LayoutParams scrollViewLayoutParams =
				new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		scrollView.setLayoutParams(scrollViewLayoutParams);
		scrollView.setBackgroundColor(ValueHolder.getThemeColor(11212000));
		mainLayout.addView(scrollView);

		// The content view is set before the scroll layout and sections are added. Views added to
		// an attached hierarchy afterwards still appear.
		setContentView(mainLayout);

		LinearLayout scrollLayout = new LinearLayout(this);
		scrollLayout.setId(R.id.Settings2_ScrollLayout);
		// FrameLayout params are used because ScrollView is a FrameLayout. A WRAP_CONTENT height
		// lets the content grow past the screen and scroll.
		scrollLayout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		scrollLayout.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(scrollLayout);

		// The help section is built here but always hidden further down, so its row cannot be
		// tapped as things stand.
		LinearLayout helpSection = new LinearLayout(this);
		helpSection.setOrientation(LinearLayout.VERTICAL);
		helpSection.setBackgroundColor(Color.TRANSPARENT);
		helpSection.addView(createHeaderItem(R.id.Settings2_Help_SectionHeader, ""));
		helpSection.addView(createDivider());
		helpSection.addView(createTextItem(R.id.Settings2_Help_Item, ""));
		helpSection.addView(createDivider());
		this.helpSection = helpSection;

		LinearLayout serverSection = new LinearLayout(this);
		serverSection.setOrientation(LinearLayout.VERTICAL);
		serverSection.setBackgroundColor(Color.TRANSPARENT);
		// The header text is the FEN label followed by the localized server word.
		serverSection.addView(createHeaderItem(
				R.id.Settings2_Server_SectionHeader,
				ValueHolder.getFenLabel() + " " + getString(R.string.RS_SERVER)));
		serverSection.addView(createDivider());
		serverSection.addView(createClickItem(R.id.Settings2_Server_AddressItem, getString(R.string.RS_ADDRESS), this));
		serverSection.addView(createDivider());
		serverSection.addView(createClickItem(R.id.Settings2_Server_PortItem, getString(R.string.RS_PORT), this));
		serverSection.addView(createDivider());
		this.serverSection = serverSection;

		LinearLayout fenQuerierSection = new LinearLayout(this);
		fenQuerierSection.setOrientation(LinearLayout.VERTICAL);
		fenQuerierSection.setBackgroundColor(Color.TRANSPARENT);
		fenQuerierSection.addView(createTextItem(R.id.Settings2_FenQuerier_Item, "FEN Querier"));
		fenQuerierSection.addView(createDivider());
		this.fenQuerierSection = fenQuerierSection;

		LinearLayout natDiscoverySection = new LinearLayout(this);
		natDiscoverySection.setOrientation(LinearLayout.VERTICAL);
		natDiscoverySection.setBackgroundColor(Color.TRANSPARENT);
		natDiscoverySection.addView(createTextItem(R.id.Settings2_NatDiscovery_Item, "NAT Discovery"));
		natDiscoverySection.addView(createDivider());
		this.natDiscoverySection = natDiscoverySection;

		LinearLayout viewSection = new LinearLayout(this);
		viewSection.setOrientation(LinearLayout.VERTICAL);
		viewSection.setBackgroundColor(Color.TRANSPARENT);
		viewSection.addView(createHeaderItem(R.id.Settings2_View_SectionHeader, getString(R.string.RS_VIEW)));
		viewSection.addView(createDivider());
		viewSection.addView(createClickItem(R.id.Settings2_View_CharacterEncodingItem, getString(R.string.RS_CHARACTER_ENCODING), this));
		viewSection.addView(createDivider());
		this.viewSection = viewSection;

		LinearLayout pushServerSection = new LinearLayout(this);
		pushServerSection.setOrientation(LinearLayout.VERTICAL);
		pushServerSection.setBackgroundColor(Color.TRANSPARENT);
		pushServerSection.addView(createHeaderItem(R.id.Settings2_PushServer_SectionHeader, "Push Server"));
		pushServerSection.addView(createDivider());
		pushServerSection.addView(createClickItem(R.id.Settings2_PushServer_AddressItem, getString(R.string.RS_ADDRESS), this));
		pushServerSection.addView(createDivider());
		this.pushServerSection = pushServerSection;

		// The toggle rows are created before their section so they can be stored in fields for
		// refreshValues and onClick. Each gets its own ToggleListener.
		this.vibrateToggle = createToggleItem(R.id.Settings2_PushMessages_VibrateItem, getString(R.string.RS_VIBRATE), new SettingsEnableListener());
		this.soundToggle = createToggleItem(R.id.Settings2_PushMessages_SoundItem, getString(R.string.RS_SOUND), new SettingsDisableListener());

		SectionSeparator pushMessagesHeaderItem = createHeaderItem(R.id.Settings2_PushMessages_SectionHeader, getString(R.string.RS_PUSH_MESSAGES));
		// Only the push messages header gets a click listener; the other headers built here have
		// none, apart from the network header below.
		pushMessagesHeaderItem.setOnClickListener(new ConfigClickListener());

		LinearLayout pushMessagesSection = new LinearLayout(this);
		pushMessagesSection.setOrientation(LinearLayout.VERTICAL);
		pushMessagesSection.setBackgroundColor(Color.TRANSPARENT);
		pushMessagesSection.addView(pushMessagesHeaderItem);
		// The phone number row and its divider are added only for this OEM, matching the null
		// check in refreshValues.
		if (ValueHolder.isIdisKoreaOem()) {
			pushMessagesSection.addView(createDivider());
			pushMessagesSection.addView(createClickItem(R.id.Settings2_PushMessages_RecipientPhoneNumberItem, getString(R.string.RS_EDIT_RECIPIENT_PHONE_NUMBER), this));
		}
		pushMessagesSection.addView(createDivider());
		pushMessagesSection.addView(vibrateToggle);
		pushMessagesSection.addView(createDivider());
		pushMessagesSection.addView(soundToggle);
		pushMessagesSection.addView(createDivider());
		this.pushMessagesSection = pushMessagesSection;

		this.cellularDataToggle = createToggleItem(R.id.Settings2_Network_CellularDataItem, getString(R.string.RS_CELLULAR_DATA), new SettingToggleListener());
		this.bandwidthLimitItem = createToggleItem(R.id.Settings2_Network_BandwidthLimitItem, getString(R.string.RS_BANDWIDTH_LIMIT), new RedxToggleListener());

		LinearLayout networkSection = new LinearLayout(this);
		networkSection.setOrientation(LinearLayout.VERTICAL);
		networkSection.setBackgroundColor(Color.TRANSPARENT);
		SectionSeparator networkHeader = createHeaderItem(R.id.Settings2_Network_SectionHeader, getString(R.string.RS_NETWORK));
		// The network header becomes clickable only when the server is not configurable.
		if (!AppConfig.isServerConfigurable()) {
			networkHeader.setOnClickListener(new ClearClickListener());
		}
		networkSection.addView(networkHeader);
		networkSection.addView(createDivider());
		networkSection.addView(cellularDataToggle);
		networkSection.addView(createDivider());
		networkSection.addView(bandwidthLimitItem);
		networkSection.addView(createDivider());
		this.networkSection = networkSection;

		this.reverseToggle = createToggleItem(R.id.Settings2_Ptz_ReverseItem, getString(R.string.RS_REVERSE), new OptionToggleListener());
		LinearLayout ptzSection = new LinearLayout(this);
		ptzSection.setOrientation(LinearLayout.VERTICAL);
		ptzSection.setBackgroundColor(Color.TRANSPARENT);
		ptzSection.addView(createHeaderItem(R.id.Settings2_Ptz_SectionHeader, getString(R.string.RS_PTZ_GESTURE)));
		ptzSection.addView(createDivider());
		ptzSection.addView(reverseToggle);
		ptzSection.addView(createDivider());
		this.ptzSection = ptzSection;

		LinearLayout backupSection = new LinearLayout(this);
		backupSection.setOrientation(LinearLayout.VERTICAL);
		backupSection.setBackgroundColor(Color.TRANSPARENT);
		backupSection.addView(createHeaderItem(R.id.Settings2_Backup_SectionHeader, getString(R.string.RS_BACKUP)));
		backupSection.addView(createDivider());
		backupSection.addView(createTextItem(R.id.Settings2_Backup_ExportItem, getString(R.string.RS_EXPORT_SETTINGS)));
		backupSection.addView(createDivider());
		this.backupSection = backupSection;

		LinearLayout passwordSection = new LinearLayout(this);
		passwordSection.setOrientation(LinearLayout.VERTICAL);
		passwordSection.setBackgroundColor(Color.TRANSPARENT);
		passwordSection.addView(createHeaderItem(R.id.Settings2_PasswordLock_SectionHeader, getString(R.string.RS_PASSWORD_LOCK)));
		passwordSection.addView(createDivider());
		// A DetailRow shows a title with a detail value. The detail starts as ON in the theme
		// color and is corrected right away by updatePasswordLockState.
		this.passwordLockItem = new DetailRow(this);
		this.passwordLockItem.setId(R.id.Settings2_PasswordLock_Item);
		this.passwordLockItem.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		this.passwordLockItem.getTitleView2().setText(R.string.RS_PASSWORD_LOCK);
		this.passwordLockItem.getDetailView().setText(R.string.RS_ON);
		this.passwordLockItem.getDetailView().setTextColor(ValueHolder.getThemeColor(11218103));
		this.passwordLockItem.setOnClickListener(this);
		passwordSection.addView(passwordLockItem);
		passwordSection.addView(createDivider());
		updatePasswordLockState();
		this.passwordSection = passwordSection;

		LinearLayout aboutSection = new LinearLayout(this);
		aboutSection.setOrientation(LinearLayout.VERTICAL);
		aboutSection.setBackgroundColor(Color.TRANSPARENT);
		aboutSection.addView(createHeaderItem(R.id.Settings2_About_SectionHeader, String.format(getString(R.string.RS_ABOUT), getString(R.string.APP_NAME))));
		aboutSection.addView(createDivider());
		if (AppEvents.getOemId() != OemId.OEM_ID_KT) {
			aboutSection.addView(createTextItem(R.id.Settings2_About_CopyrightItem, getString(R.string.RS_COPYRIGHT)));
			aboutSection.addView(createDivider());			
		}
		if (AppEvents.getOemId() != OemId.OEM_ID_KT) {
			aboutSection.addView(createTextItem(R.id.Settings2_About_LicenseOfTermItem, getString(R.string.RS_EULA)));
			aboutSection.addView(createDivider());
		}
		aboutSection.addView(createTextItem(R.id.Settings2_About_OpenSourceLicenseItem, getString(R.string.RS_OPEN_SOURCE_LICENSES)));
		aboutSection.addView(createDivider());
		this.aboutSection = aboutSection;

		LinearLayout etcSection = new LinearLayout(this);
		etcSection.setOrientation(LinearLayout.VERTICAL);
		etcSection.setBackgroundColor(Color.TRANSPARENT);
		etcSection.addView(createHeaderItem(R.id.Settings2_Etc_SectionHeader, "Etc."));
		etcSection.addView(createDivider());
		etcSection.addView(createTextItem(R.id.Settings2_Etc_InstallBonjourBrowserItem, "Install Bonjour Browser"));
		etcSection.addView(createDivider());
		etcSection.addView(createTextItem(R.id.Settings2_Etc_LocalScannerItem, "Local Scanner"));
		etcSection.addView(createDivider());
		this.etcSection = etcSection;

		helpSection.setVisibility(View.GONE);

		// The server section shows when the server is configurable. Otherwise it shows only if
		// ServerOption is registered; for example, not configurable and registered gives a visible
		// section.
		if (!AppConfig.isServerConfigurable()) {
			this.serverSection.setVisibility(View.GONE);

			if (ActivityResultRegistry.getInstance().isRegistered(ServerOption.KEY)) {
				this.serverSection.setVisibility(View.VISIBLE);
			}
		}

		// The FEN querier and NAT discovery sections each show only when their option key is
		// registered.
		if (!ActivityResultRegistry.getInstance().isRegistered(FenQuerierOption.KEY)) {
			this.fenQuerierSection.setVisibility(View.GONE);
		}

		if (!ActivityResultRegistry.getInstance().isRegistered(NatDiscoveryOption.KEY)) {
			this.natDiscoverySection.setVisibility(View.GONE);
		}

		// Without isNewAndroidOem both push sections are hidden. With it, push messages show and
		// the push server section shows only if PushServerOption is registered.
		if (!ValueHolder.isNewAndroidOem()) {
			this.pushMessagesSection.setVisibility(View.GONE);
			this.pushServerSection.setVisibility(View.GONE);
		} else {
			this.pushServerSection.setVisibility(View.GONE);

			if (ActivityResultRegistry.getInstance().isRegistered(PushServerOption.KEY)) {
				this.pushServerSection.setVisibility(View.VISIBLE);
			}
		}

		// The etc. section is hidden only when the etc. menu is disabled and its key is not
		// registered. Either condition alone keeps it visible.
		if (!AppConfig.isEtcMenuEnabled()) {
			if (!ActivityResultRegistry.getInstance().isRegistered(EtcMenuOption.KEY)) {
				this.etcSection.setVisibility(View.GONE);
			}
		}

		// The view section is always hidden, but its encoding row stays in the hierarchy for
		// refreshValues.
		this.viewSection.setVisibility(View.GONE);

		// The order of these calls sets the on-screen order of the sections. Hidden sections are
		// added too, so findViewById still reaches their rows.
		scrollLayout.addView(helpSection);
		scrollLayout.addView(this.serverSection);
		scrollLayout.addView(this.fenQuerierSection);
		scrollLayout.addView(this.natDiscoverySection);
		scrollLayout.addView(this.viewSection);
		scrollLayout.addView(this.pushServerSection);
		scrollLayout.addView(this.pushMessagesSection);
		scrollLayout.addView(this.networkSection);
		scrollLayout.addView(this.ptzSection);
		scrollLayout.addView(backupSection);
		scrollLayout.addView(passwordSection);
		scrollLayout.addView(aboutSection);
		scrollLayout.addView(etcSection);

	}

	/**
	 * Clears the flag and detaches the Settings2 listener before the base class tears down.
	 */
	@Override
	public void onDestroy() {
		SyncFlag.clearFlag();

		Settings2.getInstance().setListener(null);
		super.onDestroy();
	}

	/**
	 * Detaching here means Settings2 stops calling back into this activity while it is paused;
	 * onResume attaches it again.
	 */
	@Override
	public void onPause() {
		Settings2.getInstance().setListener(null);
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Settings2 gets this activity as its context and listener, and then refreshValues pulls
		// values that may have changed while the screen was in the background.
		Settings2.getInstance().setContext(this);
		Settings2.getInstance().setListener(this);

		refreshValues();
	}

}
