/*
 * Lets the user create or edit a saved site, then registers it to confirm it before saving.
 * onCreate builds the form rows in code and fills them from the saved site in edit mode, or from a
 * fresh DeviceInfo otherwise. Save copies the form into this.site and hands it to connectSite,
 * which starts a RegisterTask. Scanner and push-sync callbacks only broadcast message ids, and
 * onMessage handles the ids subscribed in setupRootView. On a successful login it stores the
 * merged site under siteKey and closes. The spinner and the pending connection state are static,
 * so every instance of the screen shares them.
 */
package com.zennenor.android.rasmobile.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.Toast;

import com.zennenor.android.rasmobile.AppEvents;
import com.zennenor.android.rasmobile.OemId;
import com.zennenor.android.rasmobile.ValueHolder;
import com.zennenor.android.rasmobile.activity.widget.CenteredLabel;
import com.zennenor.android.rasmobile.activity.settingitem.CheckBoxRow;
import com.zennenor.android.rasmobile.activity.settingitem.TextInputRow;
import com.zennenor.android.rasmobile.activity.settingitem.ToggleListener;
import com.zennenor.android.rasmobile.push.PushTaskType;
import com.zennenor.android.rasmobile.push.PushSyncCallback;
import com.zennenor.android.rasmobile.push.PushSyncTask;
import com.zennenor.android.rasmobile.redx.DeviceListener;
import com.zennenor.android.rasmobile.redx.RScannerWrapper;
import com.zennenor.android.rasmobile.store.DeviceInfo;
import com.zennenor.android.rasmobile.store.DeviceInfoStore;
import com.zennenor.android.rasmobile.store.Settings2;
import com.zennenor.android.rasmobile.store.SiteListManager;
import com.zennenor.android.rasmobile.store.LayoutList;
import com.zennenor.android.rasmobile.util.DeviceCapabilities;
import com.zennenor.android.rasmobile.util.DisconnectMessages;
import com.zennenor.android.rasmobile.util.ScreenUtil;
import com.zennenor.android.redx.RDeviceInfo;
import com.siemens.android.ras.R;

public class SiteInfoActivity extends MessageBaseActivity implements View.OnClickListener, PushSyncCallback, DeviceListener {
	private final static String TAG = SiteInfoActivity.class.getName();
	
	/**
	 * Bundle key that carries the int failure reason from onError to the MSG_CONNECTION_FAILED
	 * branch of onMessage.
	 */
	private final static String SITEINFO_REASON = "SITEINFO_REASON";
	/**
	 * Intent extra keys read in onCreate: the screen type, SITE_INFO_NEW or SITE_INFO_EDIT, and in
	 * edit mode the key of the saved site.
	 */
	public final static String SITE_INFO_TYPE = "SITE_INFO_TYPE";
	public final static String SITE_INFO_SITEKEY = "SITE_INFO_SITEKEY";
	public final static int SITE_INFO_NEW = 0;
	public final static int SITE_INFO_EDIT = 1;

	/**
	 * Message ids that the callbacks broadcast; setupRootView subscribes each one and
	 * unsubscribeMessages drops them again.
	 */
	private static final int MSG_REESTABLISHING_CONNECTION = 32778;
	private static final int MESSAGE_FINISHED = 32779;
	private static final int MSG_ESTABLISHING_CONNECTION = 32780;
	private static final int MSG_CONNECTION_FAILED = 32781;
	private static final int MESSAGE_SYNC_SUCCESS = 32782;
	private static final int MESSAGE_SYNC_FAILURE = 32783;

	/**
	 * Reason code shown through DisconnectMessages when no device info was stored for the pending
	 * host.
	 */
	private static final int FAILED_TO_CONNECT_TO_SERVER = 10;
	/**
	 * Value of RegistrationState.getState() that selects the registration branches in onMessage.
	 */
	private static final int REGISTRATION_STATE_REGISTERING = 1;
	
	/**
	 * Static, so a spinner or pending connection outlives the instance that started it;
	 * dismissProgressDialog must reset progressDialog to null or showProgress will never show
	 * another spinner.
	 */
	static ProgressDialog progressDialog = null;
	static SiteInfoState pendingSite = null;
	
	/**
	 * siteKey stays "" for a new site and is set from the intent only in edit mode; updateSite and
	 * the login success path save under it.
	 */
	int siteInfoType = SITE_INFO_NEW;
	String siteKey = "";
	/**
	 * Working copy that the form is read into and written from; collectSiteFromViews returns this
	 * same object.
	 */
	DeviceInfo site = new DeviceInfo();
	private CenteredLabel titleBar = null;
	Button saveButton = null;
	Button cancelButton = null;
	/**
	 * Drives which port rows are visible and which labels the address row shows; onCreate loads it
	 * from the site's active flag, and applyPushEnabled changes it.
	 */
	boolean pushEnabled = false;
	/**
	 * Loaded from getPortsMatch. When true, the search and audio port rows stay hidden and
	 * validatePort accepts a port of 0 or less.
	 */
	private boolean portOptional = true;
	
	private final DeviceInfoStore deviceStore = DeviceInfoStore.create();
	Handler handler2 = new Handler();

	/**
	 * Row listeners built with this activity, so the rows can call back into it; they are passed
	 * to the ValueHolder row factories in onCreate.
	 */
	private ToggleListener pushToggleListener = new SiteInfoRegisterCallback(this);
	private ToggleListener optionListener = new SiteInfoStateListener(this);
	private SiteInfoTextWatcher textChangeListener = new SiteInfoTextWatcher(this);

	/**
	 * Runs the handling for each broadcast id. Login success merges the stored device info into
	 * this.site, then saves and closes the screen. The failure and sync branches put the form back
	 * into an editable state and dismiss the spinner. MSG_REESTABLISHING_CONNECTION and
	 * MESSAGE_FINISHED are subscribed, but no case here handles them.
	 */
	@Override
	public final void onMessage(int messageId, Bundle data) {
		switch (messageId) {
		case MSG_ESTABLISHING_CONNECTION:
			dismissProgressDialog();
			pendingSite.deviceInfo = deviceStore.get(pendingSite.name);
			// The flag read here was set from the modified argument of onDeviceInfoResult just
			// before this message was broadcast.
			if (pendingSite.deviceInfo.isAuthenticated()) {			
				DeviceInfo dev = this.site;
				
				dev.updateFrom(pendingSite.deviceInfo, pushEnabled);
				
				// The site is saved under the key the screen was opened with. The merged name
				// therefore doesn't move the entry to a new key.
				SiteListManager.getInstance().updateSite(this.siteKey, dev);
				SiteListManager.getInstance().save(this);

				setResult(RESULT_OK);
				onBackPressed();
			}
			else {
				showErrorDialog(getString(R.string.RS_LOG_IN), pendingSite.deviceInfo.getAuthFailReason());
			}
			break;
		case MSG_CONNECTION_FAILED: {	
				// A missing bundle counts the same as a reason of 0 and falls through to the retry
				// path below.
				int reason = 0; 					
				
				if (data != null) {
					reason = data.getInt(SITEINFO_REASON);					
				}

				// A nonzero reason comes from onError. Any registration in progress is rolled
				// back: fields are enabled again, the site's locked2 flag is cleared, the form is
				// refilled and both buttons respond again.
				if (reason != 0) {				
					dismissProgressDialog();
					showErrorDialog(getString(R.string.RS_LOG_IN), reason);
					
					if (RegistrationState.getState() == REGISTRATION_STATE_REGISTERING) {
						setFieldsEnabled(false);
						
						this.site.setLocked2(false);
						populateViews(this.site);
						
						saveButton.setClickable(true);
						cancelButton.setClickable(true);
						RegistrationState.toggleRegisterState();
					}
				}
				else {										
					// With reason 0, a ready scanner only needs the spinner dismissed. Otherwise
					// the code looks up what the scanner stored for the pending host.
					if (RScannerWrapper.getInstance().isReady() == true) {
						dismissProgressDialog();
					}
					else {								
												
						// deviceStore is keyed by host, because connectSite set pendingSite.name
						// to the address row's text.
						pendingSite.deviceInfo = deviceStore.get(pendingSite.name);
						if (pendingSite.deviceInfo != null) {
							DeviceInfo dev = this.site;	
							
							// During registration the site's online flag takes the device's push
							// support and registration is marked failed. Otherwise the form's
							// credentials are copied onto the stored info and authentication
							// starts, and its result comes back through onDeviceInfoResult.
							if (RegistrationState.getState() == REGISTRATION_STATE_REGISTERING) {
								this.site.setOnline(pendingSite.deviceInfo.isPushSupported());
								RegistrationState.markFailed();
							}
							else {
								pendingSite.deviceInfo.setCredentials(dev.getUsername(), dev.getPassword());
								RScannerWrapper.getInstance().authenticate(pendingSite.deviceInfo);
							}							
						
						} else {
							// Nothing was stored for the host, so the fixed reason code is shown
							// and the same registration rollback as above runs.
							dismissProgressDialog();							
							showErrorDialog(getString(R.string.RS_LOG_IN), FAILED_TO_CONNECT_TO_SERVER);				
							
							if (RegistrationState.getState() == REGISTRATION_STATE_REGISTERING) {
								setFieldsEnabled(false);
								
								this.site.setLocked2(false);
								populateViews(this.site);
								
								saveButton.setClickable(true);
								cancelButton.setClickable(true);
								RegistrationState.toggleRegisterState();
							}	
						}
					}
				}
			}
			break;
		case MESSAGE_SYNC_SUCCESS:
			// Push success and push failure both lock or unlock the fields from the saved entry's
			// locked2 flag, not from this.site. They differ only in the failure toast.
			setFieldsEnabled(isPushEnabledForSite());
			populateViews(this.site);
			
			saveButton.setClickable(true);
			cancelButton.setClickable(true);
			
			dismissProgressDialog();
			break;
		case MESSAGE_SYNC_FAILURE:
			setFieldsEnabled(isPushEnabledForSite());
			populateViews(this.site);
			
			saveButton.setClickable(true);
			cancelButton.setClickable(true);
			
			dismissProgressDialog();
			
			Toast.makeText(this, R.string.RS_FAILED_TO_REGISTER_FOR_PUSH, Toast.LENGTH_SHORT).show();
			break;
		}
	}	
	
	/**
	 * Reads the entry saved under siteKey. When no entry is found, as for a new site, the answer
	 * is false and the fields stay editable.
	 */
	private boolean isPushEnabledForSite() {
		DeviceInfo dev = SiteListManager.getInstance().getSite(siteKey);
		if (dev != null) {
			return dev.getLocked2();
		}
		
		return false;
	}

	/**
	 * Writes the form into this.site itself and returns that same object, so callers and later
	 * messages share it. The name row fills the name, the address row fills the device model,
	 * and the three port rows fill the stream, media and web ports.
	 */
	final DeviceInfo collectSiteFromViews() {
		DeviceInfo site = this.site;
		View view = null;

		if((view = findViewById(ID_NAME)) != null)
			site.setName(((TextInputRow) view).getText2());

		// The push checkbox is read only in edit mode; in new mode the row is hidden and locked2
		// keeps its value.
		if(this.siteInfoType == SITE_INFO_EDIT)
		{
			view = findViewById(ID_ENABLE_PUSH);
			if(view != null)
				site.setLocked2(((CheckBoxRow) view).isChecked());
		}

		if((view = findViewById(ID_IP_ADDRESS)) != null)
			site.setDeviceModel(((TextInputRow) view).getText2());

		if((view = findViewById(ID_FEN)) != null)
			site.setActive(((CheckBoxRow) view).isChecked());

		if((view = findViewById(ID_WATCH_PORT)) != null) {
			String s = ((TextInputRow) view).getText2();
			// An empty row gives 0, so "" becomes 0 and "554" becomes 554, but "abc" throws
			// NumberFormatException to the caller; onClick catches it.
			site.setStreamPort(s.length() > 0 ? Integer.parseInt(s) : 0);
		}

		if((view = findViewById(ID_SEARCH_PORT)) != null) {
			String s = ((TextInputRow) view).getText2();
			site.setMediaPort(s.length() > 0 ? Integer.parseInt(s) : 0);
		}

		if((view = findViewById(ID_AUDIO_PORT)) != null) {
			String s = ((TextInputRow) view).getText2();
			site.setWebPort(s.length() > 0 ? Integer.parseInt(s) : 0);
		}

		if((view = findViewById(ID_USER_ID)) != null)
			site.setUsername(((TextInputRow) view).getText2());

		if((view = findViewById(ID_PASSWORD)) != null)
			site.setPassword(((TextInputRow) view).getText2());

		return site;
	}

	/**
	 * Stores the scanned device under its key and broadcasts; the UI work happens later in
	 * onMessage.
	 */
	@Override
	public final void onDeviceInfo(RDeviceInfo deviceInfo) {
        deviceStore.put(deviceInfo);
		broadcastMessage(MSG_REESTABLISHING_CONNECTION, null);
	}
	
	@Override
	public final void onDeviceInfoResult(boolean modified, RDeviceInfo deviceInfo) {
		// The modified flag is stored as the authenticated flag, which the
		// MSG_ESTABLISHING_CONNECTION branch then checks.
		deviceInfo.setAuthenticated(modified);
        deviceStore.put(deviceInfo);
		broadcastMessage(MSG_ESTABLISHING_CONNECTION, null);
	}
	
	/**
	 * Shows a spinner only when none exists, so a second call while one is up changes nothing, not
	 * even the message.
	 */
	public final void showProgress(String message, String label) {
		if(progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			// The key listener receives the label, which onClick passes as the disconnect text.
			progressDialog.setOnKeyListener(new ScanCancelKeyListener(this, label));
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setOnDismissListener(new NoopDismissListener());
			progressDialog.setOnCancelListener(new NoopCancelListener());
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage(message);
			progressDialog.show();
		}
	}

	@Override
	public final void onError(int reason) {
		RScannerWrapper.getInstance().open();
		RScannerWrapper.getInstance().close();
		
		Bundle bundle = new Bundle();
		bundle.putInt(SITEINFO_REASON, reason);

		broadcastMessage(MSG_CONNECTION_FAILED, bundle);
	}
	
	@Override
	public final void onFinished() {
		broadcastMessage(MESSAGE_FINISHED, null);
	}

	@Override
	public final void onSyncSuccess() {
		broadcastMessage(MESSAGE_SYNC_SUCCESS, null);
	}
	
	@Override
	public final void onSyncFailure() {
		broadcastMessage(MESSAGE_SYNC_FAILURE, null);
	}

	/**
	 * Switches the address row's title and hint between push mode and direct mode; rows missing
	 * from the layout are skipped.
	 */
	private void updateConnectionInfo(boolean pushEnabled) {
		View view = findViewById(ID_IP_ADDRESS);

		if(view != null)
		{
			TextInputRow tir = (TextInputRow) view;

			String tit = ValueHolder.getRsAddressLabel(pushEnabled);
			String hiyn = ValueHolder.getIpAddressLabel(pushEnabled);

			tir.setTitle(tit);
			tir.setHint2(hiyn);
		}
	}

	public final void applyPushEnabled(boolean pushEnabled) {
		this.pushEnabled = pushEnabled;

		// The watch port is shown only when push is off. The search and audio ports also need
		// portOptional to be false. For example, push off with portOptional true shows only the
		// watch port, and push on hides all three.
		boolean hideDeviceInfo = !pushEnabled;

		View view = null;

		if((view = findViewById(ID_WATCH_PORT)) != null)
			view.setVisibility(hideDeviceInfo ? View.VISIBLE : View.GONE);

		if((view = findViewById(ID_SEARCH_PORT)) != null)
			view.setVisibility(!portOptional && hideDeviceInfo ? View.VISIBLE : View.GONE);

		if((view = findViewById(ID_AUDIO_PORT)) != null)
			view.setVisibility(!portOptional && hideDeviceInfo ? View.VISIBLE : View.GONE);

		updateConnectionInfo(this.pushEnabled);
	}
	
	/**
	 * The parameter means locked: true disables every listed row and false enables them. The push
	 * checkbox isn't in the list, so it stays usable while the rest is locked.
	 */
	public final void setFieldsEnabled(boolean pushEnabled) {
		int[] fieldIds = {ID_NETWORK, ID_NAME, ID_IP_ADDRESS, ID_FEN, ID_WATCH_PORT, ID_SEARCH_PORT, ID_AUDIO_PORT, ID_ACCOUNTS, ID_USER_ID, ID_PASSWORD};
		
		View view;
		for (int id : fieldIds) {
			view = findViewById(id);
			if (view != null) {
				view.setEnabled(!pushEnabled);
			}
		}
		
		// Only unlocking reapplies row visibility, from the stored pushEnabled. Locking leaves
		// visibility as it was.
		if (pushEnabled == false) {
			applyPushEnabled(this.pushEnabled);
		}
	}
	
	@Override
	protected final int getTitleImage() {
		return R.drawable.common_title_addedit;
	}

	@Override
	protected final ViewGroup createTitleView() {
		titleBar = new CenteredLabel(this);
		return titleBar;
	}

	/**
	 * Registers this activity as the scanner's listener and subscribes to every message id that
	 * onMessage and the callbacks use; unsubscribeMessages undoes both.
	 */
	@Override
	public final void setupRootView() {
		RScannerWrapper.getInstance().setListener(this);
		subscribe(MSG_REESTABLISHING_CONNECTION);
		subscribe(MESSAGE_FINISHED);
		subscribe(MSG_ESTABLISHING_CONNECTION);
		subscribe(MSG_CONNECTION_FAILED);
		subscribe(MESSAGE_SYNC_SUCCESS);
		subscribe(MESSAGE_SYNC_FAILURE);
	}

	@Override
	protected final void unsubscribeMessages() {
		RScannerWrapper.getInstance().setListener((DeviceListener) null);
		unsubscribe(MSG_REESTABLISHING_CONNECTION);
		unsubscribe(MESSAGE_FINISHED);
		unsubscribe(MSG_ESTABLISHING_CONNECTION);
		unsubscribe(MSG_CONNECTION_FAILED);
		unsubscribe(MESSAGE_SYNC_SUCCESS);
		unsubscribe(MESSAGE_SYNC_FAILURE);
	}
	  
	/**
	 * Hides the soft keyboard opened for the name field before the screen is left.
	 */
	@Override
	public void onBackPressed() 
    {
    	View temp = findViewById(ID_NAME);
    	if(temp == null)
    	{
    		super.onBackPressed();
    	}

    	EditText nameEdit = (EditText)temp.findViewById(ID_EDIT);
    	if(nameEdit != null)
    	{
    		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
    		imm.hideSoftInputFromWindow(nameEdit.getWindowToken(),0);
    	}
    	
    	super.onBackPressed();
    }

	@Override
	public void onClick(View view) {
		if(view.getId() == ID_SAVE)
		{
			// The spinner is shown before the form is read, so a bad port must dismiss it again
			// before the toast.
			showProgress(getString(R.string.RS_CONNECTING), getString(R.string.RS_DISCONNECT));
		
			DeviceInfo site;
			try {
				site = collectSiteFromViews();
			} catch (NumberFormatException e) {
				dismissProgressDialog();
				Toast.makeText(this, getString(R.string.RS_INVALID_PORT), Toast.LENGTH_SHORT).show();
				return;
			}
			connectSite(site, null);
		}
		else if(view.getId() == ID_CANCEL)
		{
			onBackPressed();
		}
	}

	/**
	 * Clears stored device info, records the address row's text as the pending host with the FEN
	 * checkbox as the SSL flag (1 or 0) and the stream port, then starts a RegisterTask against
	 * the configured DVRNS address and port. The results come back through the listener callbacks.
	 */
	void connectSite(DeviceInfo scannedSite, final Runnable callback) {
        deviceStore.clear();
		
		boolean ssl = scannedSite.getActive();
		int port = scannedSite.getStreamPort();
		String host = scannedSite.getDeviceModel();
		
		pendingSite = new SiteInfoState();
		pendingSite.name = host;
		pendingSite.scanInfo.setScanInfo(ssl ? 1 : 0, host, port);
    	pendingSite.deviceInfo = deviceStore.get(pendingSite.name);
    	
		String dvrnsAddress = Settings2.getInstance().getDvrnsAddress();
		int dvrnsPort = Settings2.getInstance().getDvrnsPort();
		
		RegisterTask rt = new RegisterTask(dvrnsAddress, dvrnsPort, callback);
		rt.execute();
	}

	// Sends a push registration request for the current site, or reports that it cannot be done.
	void enablePush(byte[] token) {
		// A null token does nothing. The request goes out only when the site's online flag is set;
		// otherwise a runnable is posted to the handler created with the activity.
		if (token != null) {
			DeviceInfo dev = collectSiteFromViews();
			if (dev.getOnline()) {
				PushSyncTask request = new PushSyncTask(PushTaskType.REGISTRATION, this);
				request.addDevice(siteKey, dev.getDeviceModel(), token, true);
				request.start2();
			} else {
				handler2.post(new PushNotSupportedRunnable(this));
			}
		}
	}

	/**
	 * Same as enablePush, but the device is added with false, and the runnable posted for an
	 * offline site differs.
	 */
	void disablePush(byte[] token) {
		if (token != null) {
			DeviceInfo dev = collectSiteFromViews();
			if (dev.getOnline()) {
				PushSyncTask request = new PushSyncTask(PushTaskType.REGISTRATION, this);
				request.addDevice(siteKey, dev.getDeviceModel(), token, false);
				request.start2();
			} else {
				handler2.post(new RemoteHostResetRunnable(this));
			}
		}
	}

	/**
	 * Registration is marked as starting unless the site already has both its locked2 and online
	 * flags set.
	 */
	void updateRegistrationState() {
		if (!site.getLocked2() || !site.getOnline()) {
			RegistrationState.markRegistering();
		}
	}

	// A name is valid when it is not empty and no other site or entry already uses it.
	boolean validateName() {
		// An empty name returns false without a toast. The duplicate check is skipped when the
		// name matches siteKey ignoring case, so renaming "Home" to "home" in edit mode passes.
		// Both the site list and the layout list are searched.
		EditText nameEdit = (EditText) findViewById(ID_NAME).findViewById(ID_EDIT);
		if (nameEdit != null && nameEdit.getText() != null && nameEdit.length() > 0) {
			String name = nameEdit.getText().toString();
			boolean duplicate = !siteKey.equalsIgnoreCase(name)
					&& (SiteListManager.getInstance().getSite(name) != null
					|| LayoutList.getInstance().getLayout(name) != null);
			if (duplicate) {
				Toast toast = Toast.makeText(this, getString(R.string.RS_DUPLICATE_SITE_DESCRIPTION_EXISTS), Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, toast.getXOffset(), toast.getYOffset());
				toast.show();
			}
			return !duplicate;
		}
		return false;
	}

	/**
	 * True only when the address row's edit field exists and holds at least one character;
	 * hasUserId checks the user id row the same way.
	 */
	boolean hasAddress() {
		EditText addressEdit = (EditText) findViewById(ID_IP_ADDRESS).findViewById(ID_EDIT);
		return addressEdit == null ? false : addressEdit.getText() == null ? false : addressEdit.length() > 0;
	}

	boolean validateWatchPort() {
		return validatePort(ID_WATCH_PORT);
	}

	/**
	 * Stores the site under the key the screen was opened with (a push request then finds it).
	 */
	void updateSite(DeviceInfo site) {
		SiteListManager.getInstance().updateSite(this.siteKey, site);
		SiteListManager.getInstance().save(this);
	}

	boolean hasUserId() {
		EditText userEdit = (EditText) findViewById(ID_USER_ID).findViewById(ID_EDIT);
		return userEdit == null ? false : userEdit.getText() == null ? false : userEdit.length() > 0;
	}
	
    /**
     * Builds the scrolling form above a bottom button bar, reads the screen type from the intent,
     * shows the push and FEN rows as the OEM and mode allow, loads the site and fills the form.
     * The ids given to the rows here are what the other methods look them up by.
     */
    @Override    
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Orientation is locked to portrait only on devices that aren't large-screen.
        if (DeviceCapabilities.isLargeScreen() == false) {
    		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }


        RelativeLayout rootLayout = new RelativeLayout(this);
    	rootLayout.setBackgroundColor(Color.TRANSPARENT);
	    rootLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	    setContentView(rootLayout);


        ScrollView rootScroll = new ScrollView(this);
        rootScroll.setId(ID_ROOT_SCROLL);
        int color = ValueHolder.getThemeColor(rootScroll.getId());
        rootScroll.setBackgroundColor(color);
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // The scroll view is kept above the button bar by id, so the bar must keep
        // ID_ROOT_BUTTON_BAR.
        lp1.addRule(RelativeLayout.ABOVE, ID_ROOT_BUTTON_BAR);
		rootLayout.addView(rootScroll, lp1);
		
        LinearLayout configLayout = new LinearLayout(this);   
        configLayout.setId(ID_ROOT_LINEAR);
        configLayout.setOrientation(LinearLayout.VERTICAL);
        color = ValueHolder.getThemeColor(configLayout.getId());        
        configLayout.setBackgroundColor(color);
		rootScroll.addView(configLayout);
	    
		configLayout.addView(ValueHolder.createSettingItem(this, ID_ENABLE_PUSH, getString(R.string.RS_USE_PUSH), pushToggleListener));
		
		configLayout.addView(ValueHolder.createTitleItem(this, ID_GENERAL, getString(R.string.RS_GENERAL)));
		configLayout.addView(ValueHolder.createEditItem(this, ID_NAME, getString(R.string.RS_NAME), getString(R.string.RS_DESCRIPTION_HINT), textChangeListener));
		
		configLayout.addView(ValueHolder.createTitleItem(this, ID_NETWORK, getString(R.string.RS_CONNECTION_INFO)));
		configLayout.addView(ValueHolder.createEditItem(this, ID_IP_ADDRESS, ValueHolder.getRsAddressLabel(false) , ValueHolder.getIpAddressLabel(false), textChangeListener));
		configLayout.addView(ValueHolder.createSettingItem(this, ID_FEN, ValueHolder.getUseFenText(), optionListener));
		configLayout.addView(ValueHolder.createEditItemWithOptions(this, ID_WATCH_PORT, getString(R.string.RS_WATCH_PORT), "", true, false, textChangeListener));
		configLayout.addView(ValueHolder.createEditItemWithOptions(this, ID_SEARCH_PORT, getString(R.string.RS_SEARCH_PORT), "", true, false, textChangeListener));
        configLayout.addView(ValueHolder.createEditItemWithOptions(this, ID_AUDIO_PORT, getString(R.string.RS_AUDIO_PORT), "", true, false, textChangeListener));
		
        configLayout.addView(ValueHolder.createTitleItem(this, ID_ACCOUNTS, getString(R.string.RS_ACCOUNTS)));
        configLayout.addView(ValueHolder.createEditItem(this, ID_USER_ID, getString(R.string.RS_USER_ID), getString(R.string.RS_USERID_HINT), textChangeListener));
		configLayout.addView(ValueHolder.createEditItemWithOptions(this, ID_PASSWORD, getString(R.string.RS_PASSWORD), getString(R.string.RS_PASSWORD_HINT), false, true, textChangeListener));
		
        LinearLayout buttonLayout = new LinearLayout(this);
        buttonLayout.setId(ID_ROOT_BUTTON_BAR);
        buttonLayout.setBackgroundResource(android.R.drawable.bottom_bar);
        buttonLayout.setPadding(ScreenUtil.scaleDpToPixels(4.0f), ScreenUtil.scaleDpToPixels(5.0f), ScreenUtil.scaleDpToPixels(4.0f), ScreenUtil.scaleDpToPixels(1.0f));

        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rootLayout.addView(buttonLayout, lp2);
        
        Button saveButton = new Button(this);
        saveButton.setOnClickListener(this);
        saveButton.setId(ID_SAVE);
        saveButton.setText(getString(R.string.RS_SAVE));
        LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f);
        buttonLayout.addView(saveButton, lp3);
        this.saveButton = saveButton;
        
        Button cancelButton = new Button(this);
        cancelButton.setOnClickListener(this);
        cancelButton.setId(ID_CANCEL);
        cancelButton.setText(getString(R.string.RS_CANCEL));
        LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f);
        buttonLayout.addView(cancelButton, lp4);
		this.cancelButton = cancelButton;

		// reset deviceInfo store
		deviceStore.clear();

		// Without extras the screen acts as a new site. SITE_INFO_SITEKEY is read only in edit
		// mode, so siteKey stays "" otherwise.
		Bundle siteInfo = getIntent().getExtras();
		if (siteInfo != null) {
			this.siteInfoType = siteInfo.getInt(SITE_INFO_TYPE);
			if (siteInfoType == SITE_INFO_EDIT) {
				this.siteKey = siteInfo.getString(SITE_INFO_SITEKEY); 
			}
		} else {
			this.siteInfoType = SITE_INFO_NEW;
		}
		
		
		titleBar.setLabel(this.siteInfoType == SITE_INFO_NEW
				? getString(R.string.RS_NEW_SITE) : getString(R.string.RS_EDIT));

		// The push checkbox appears only in edit mode on new-Android OEM builds and is hidden in
		// every other case.
		View pushItem = findViewById(ID_ENABLE_PUSH);
		if (pushItem != null) {
			if (ValueHolder.isNewAndroidOem()) {
				pushItem.setVisibility(this.siteInfoType != SITE_INFO_NEW ? View.VISIBLE : View.GONE);
			} else {
				pushItem.setVisibility(View.GONE);
			}
		}

		View fenItem1 = findViewById(ID_FEN);
		if(fenItem1 != null)
		{
			boolean fEnabled = false;
			// The FEN row is shown for every OEM except the two excluded ids.
			if((AppEvents.getOemId() != OemId.OEM_ID_SIEMENS) && (AppEvents.getOemId() != OemId.OEM_ID_SKT))
			{
				fEnabled = true;;
			}

			if(fEnabled)
			{
				fenItem1.setVisibility(View.VISIBLE);
			}
			else
			{
				fenItem1.setVisibility(View.GONE);
			}
		}
		
		DeviceInfo dev;
		switch(this.siteInfoType) {
			case SITE_INFO_EDIT:
				dev = SiteListManager.getInstance().getSite(this.siteKey);	
				this.site.copyFrom(dev);
				// In edit mode the saved ports-match and active flags become portOptional and
				// pushEnabled. Fields are locked when the saved entry's locked2 flag is set; in
				// that case setFieldsEnabled leaves row visibility as built.
				this.portOptional = this.site.getPortsMatch();			
				this.pushEnabled = this.site.getActive();
				setFieldsEnabled(isPushEnabledForSite());
				break;
			case SITE_INFO_NEW:
			default:
				// A new site starts with ports matching and the active and locked2 flags off, so
				// only the watch port row is shown and the direct-mode labels are used.
				this.site.copyFrom(new DeviceInfo());
				this.site.setPortsMatch(true);
				this.site.setActive(false);
				this.site.setLocked2(false);
				this.portOptional = this.site.getPortsMatch();			
				this.pushEnabled = this.site.getActive();
				applyPushEnabled(false);
				break;
		}
		populateViews(this.site);
		// Toggled once per screen opening, after the form is filled; the registration rollbacks in
		// onMessage toggle it again.
		RegistrationState.toggleRegisterState();
    }
	
    @Override
	protected void onDestroy() {
    	// Clears the shared store and closes any open spinner when the activity goes away.
    	deviceStore.clear();
    	// The dialog field is static; clearing it here keeps a later screen from finding a stale
    	// dialog and skipping its own spinner.
    	dismissProgressDialog();
    	super.onDestroy();
    }

    /**
     * The reverse of collectSiteFromViews: each row gets its field back. Ports are written as
     * decimal text, so a port of 0 shows as "0". A null site leaves the form untouched.
     */
    private void populateViews(DeviceInfo dev) {		
		if (dev == null) {
			return;
		}

		View temp = null;

		if((temp = findViewById(ID_ENABLE_PUSH)) != null)
			((CheckBoxRow) temp).setChecked(dev.getLocked2());

		if((temp = findViewById(ID_NAME)) != null)
			((TextInputRow) temp).setText2(dev.getName());

		if((temp = findViewById(ID_IP_ADDRESS)) != null)
			((TextInputRow) temp).setText2(dev.getDeviceModel());
		
		if((temp = findViewById(ID_FEN)) != null)
			((CheckBoxRow) temp).setChecked(dev.getActive());

		if((temp = findViewById(ID_WATCH_PORT)) != null)
			((TextInputRow) temp).setText2(Integer.valueOf(dev.getStreamPort()).toString());
			
		if((temp = findViewById(ID_SEARCH_PORT)) != null)
			((TextInputRow) temp).setText2(Integer.valueOf(dev.getMediaPort()).toString());
			
		if((temp = findViewById(ID_AUDIO_PORT)) != null)
			((TextInputRow) temp).setText2(Integer.valueOf(dev.getWebPort()).toString());
			
		if((temp = findViewById(ID_USER_ID)) != null)
			((TextInputRow) temp).setText2(dev.getUsername());
			
		if((temp = findViewById(ID_PASSWORD)) != null)
			((TextInputRow) temp).setText2(dev.getPassword());
		
		// Relabels the address row for the current pushEnabled, since setText2 doesn't change the
		// labels.
		updateConnectionInfo(pushEnabled);
	}
	
	/**
	 * Always checks the watch port row. Empty or non-numeric text returns false without a toast;
	 * for example, "0" is accepted only while portOptional is true, and "8080" is accepted either
	 * way.
	 */
	private boolean validatePort(int pushEnabled) {
		View temp = findViewById(ID_WATCH_PORT); 
		EditText portEdit = (EditText) temp.findViewById(ID_EDIT);
		
		if (portEdit == null) {
			return false;
		}
		
		if (portEdit.getText() == null) {
			return false;
		}
		
		if (portEdit.length() <= 0) {
			return false;
		}
		
		String s = portEdit.getText().toString();
		
		int port = 0;
        try {
            port = Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return false;
        }

        if (port <= 0) {

            if (portOptional)
                return true;

            Toast toast = Toast.makeText(this, getString(R.string.RS_INVALID_PORT), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, toast.getXOffset(), toast.getYOffset());
            toast.show();

            return false;
        }

		return true; 
	}

	/**
	 * Static so that any code holding the class can close the shared spinner; it is safe to call
	 * when none is showing.
	 */
	public static void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	
	/**
	 * The int reason is turned into text by DisconnectMessages; both server failures and
	 * authentication failures arrive here.
	 */
	private void showErrorDialog(String title, int reason){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setTitle(title);
		builder.setMessage(DisconnectMessages.getDisconnectMessage(reason, null));
		builder.setPositiveButton(getString(R.string.RS_OK), new CancelDismissListener());
		builder.show();
	}

	/**
	 * View ids given to the rows and bars in onCreate; findViewById uses them to reach each row,
	 * and two rows with the same id would be indistinguishable.
	 */
	private static final int ID_ROOT_LINEAR = 11212001;
	private static final int ID_ROOT_SCROLL = 11212000;
	private static final int ID_ROOT_BUTTON_BAR = 11212040;
	
	private static final int ID_GENERAL = 11212011;
	private static final int ID_ENABLE_PUSH = 11212021;
	private static final int ID_NAME = 11212022;

	private static final int ID_NETWORK = 11212012;
	private static final int ID_IP_ADDRESS = 11212024;
	private static final int ID_FEN = 11212023;

	private static final int ID_WATCH_PORT = 11212025;
	private static final int ID_SEARCH_PORT = 11212026;
	private static final int ID_AUDIO_PORT = 11212027;
	
	private static final int ID_ACCOUNTS = 11212013;
	private static final int ID_USER_ID = 11212028;
	private static final int ID_PASSWORD = 11212029;

	private static final int ID_SAVE = 11212041;
	private static final int ID_CANCEL = 11212042;

	// Edit field inside a text input row
	private static final int ID_EDIT = 11212311;
}
