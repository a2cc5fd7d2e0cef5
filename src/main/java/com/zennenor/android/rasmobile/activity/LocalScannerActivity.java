/*
 * Lists devices found on the local network and lets the user pick one to connect to. Scanner
 * callbacks don't touch views: onDeviceScanned stores a DeviceInfo in devicesByKey under its
 * MAC-text name and broadcasts an event. onMessage, posted through this activity's handler, then
 * adds that key to the adapter, or re-enables Scan and disables Cancel when the scan finishes.
 * Tapping a row looks the key up, adds or updates the site, then opens an address dialog. Back
 * presses, onDestroy and unsubscribeMessages each cancel a running scan that has no cancel
 * pending.
 */
package com.zennenor.android.rasmobile.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zennenor.android.redx.RDeviceInfo;
import com.zennenor.android.redx.scanner.RScanner;
import com.zennenor.android.redx.scanner.RScannerListener;
import com.zennenor.android.rasmobile.activity.dialog.AddressInputDialog;
import com.zennenor.android.rasmobile.activity.widget.CenteredLabel;
import com.zennenor.android.rasmobile.store.DeviceInfo;
import com.zennenor.android.rasmobile.store.SiteListManager;
import com.zennenor.android.rasmobile.util.ScreenUtil;
import com.siemens.android.ras.R;

import java.util.HashMap;

public class LocalScannerActivity extends MessageBaseActivity implements OnItemClickListener, 
	RScannerListener { 
	
	static {
		LocalScannerActivity.class.getSimpleName();
	}
	
	RScanner scanner = null;
	ScannedDeviceAdapter adapter = new ScannedDeviceAdapter(this);
	private ListView listView = null;
	/**
	 * Maps a device name (its MAC text) to the full DeviceInfo; the adapter holds only these keys.
	 * Access is synchronized because the map is written in the scanner callback and read on item
	 * clicks.
	 */
	HashMap<String, DeviceInfo> devicesByKey = new HashMap<String, DeviceInfo>();
	
	Button scanButton = null;
	Button cancelButton = null;
	
	
	/* start MessageBaseActivity */
	@Override
	public final void onMessage(int what, Bundle arg) {
		// what is a ScanEvent ordinal sent through broadcastMessage. onScanProgress and
		// onDeviceAuthenticated are subscribed but take no action in this switch.
		ScanEvent me = ScanEvent.values()[what];
		switch(me) {
		case onDeviceScanned:
			// The key is the device name that onDeviceScanned put under SITE_INFO_SITEKEY.
			String key = arg.getString("SITE_INFO_SITEKEY");
			adapter.addDevice(key);
			break;
		case onScanFinished:
			// Clearing the started flag means the next back press goes to default handling instead
			// of cancelling.
			scanner.clearScanStarted();
			scanButton.setEnabled(true);
			cancelButton.setEnabled(false);
			break;
		}
	}
	
	/* start BaseActivity */
	@Override
	protected final int getTitleImage() {
		return R.drawable.common_title_addedit;
	}

	@Override
	protected final ViewGroup createTitleView() {
		CenteredLabel titleView = new CenteredLabel(this);
		titleView.setId(R.id.mint_title_label);
		titleView.setLabel("LAN Scanner");
		return titleView;
	}

	/* start MessageBaseActivity */
	@Override
	public final void setupRootView() {
		// Called from MessageBaseActivity.onCreate after this activity is registered, which is
		// before this class's onCreate builds its views.
		subscribe(ScanEvent.onDeviceScanned.ordinal());
		subscribe(ScanEvent.onScanProgress.ordinal());
		subscribe(ScanEvent.onScanFinished.ordinal());
		subscribe(ScanEvent.onDeviceAuthenticated.ordinal());
	}

	@Override
	protected final void unsubscribeMessages() {

		// Runs from MessageBaseActivity.onDestroy. A scan still running with no cancel pending is
		// cancelled first, then all four event codes are dropped.
		if (scanner != null) {
			if (scanner.isScanStarted() && !scanner.isCancelRequested()) {
				scanner.cancelScan();
			}
		}

		unsubscribe(ScanEvent.onDeviceScanned.ordinal());
		unsubscribe(ScanEvent.onScanProgress.ordinal());
		unsubscribe(ScanEvent.onScanFinished.ordinal());
		unsubscribe(ScanEvent.onDeviceAuthenticated.ordinal());
	}

	/* start BaseActivity */
	@Override
	public void onBackPressed() {
		// While a scan runs and no cancel is pending, back only cancels the scan and keeps the
		// screen. A press after cancel was requested, or with no scan, goes to default handling.
		if (scanner != null) {
			if (scanner.isScanStarted() && !scanner.isCancelRequested()) {
				scanner.cancelScan();
			}
			else {
				super.onBackPressed();
			}				
		}				
		else {
			super.onBackPressed();
		}		
	}

	/* start BaseActivity */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		LinearLayout layout = new LinearLayout(this);
		layout.setBackgroundColor(Color.TRANSPARENT);
		layout.setOrientation(LinearLayout.VERTICAL);		
		setContentView(layout);
		
		// A 48 dp button bar holds Cancel and Scan. Both buttons have width 0 and weight 1, so
		// they split the row evenly.
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				ScreenUtil.scaleDpToPixels(48)
				));
		linearLayout.setBackgroundColor(Color.TRANSPARENT);
		layout.addView(linearLayout);
			
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.MATCH_PARENT);
		params.weight = 1.0f;
			
		cancelButton = new Button(this);
		cancelButton.setText("Cancel");
		cancelButton.setLayoutParams(params);
		cancelButton.setClickable(true);
		cancelButton.setOnClickListener(new LocalScanClickListener(this));
		// Cancel starts disabled; onMessage disables it again when a scan finishes.
		cancelButton.setEnabled(false);
		linearLayout.addView(cancelButton);
			
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.MATCH_PARENT);
		params2.weight = 1.0f;
			
		scanButton = new Button(this);
		scanButton.setText("Scan");
		scanButton.setLayoutParams(params2);
		scanButton.setOnClickListener(new LocalScanStartListener(this));
		linearLayout.addView(scanButton);			
			
		listView = new ListView(this);		
		listView.setAdapter(adapter);
		listView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 
				LinearLayout.LayoutParams.MATCH_PARENT));
		listView.setOnItemClickListener(this);	
		layout.addView(listView);
	}	
	
	/* start BaseActivity */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// super.onDestroy has already run unsubscribeMessages, which cancels a running scan. This
		// repeats the check, then clears the scanner's listener.
		if (scanner != null) {
			if (scanner.isScanStarted() && !scanner.isCancelRequested()) {
				scanner.cancelScan();
			}
			scanner.setListener(null);
		}
	}

	/* start RScannerListener */
	@Override
	public void onDeviceAuthenticated(boolean isSuccess, RDeviceInfo deviceInfo) {
	}

	/* start RScannerListener */
	@Override
	public void onDeviceScanned(int index, RDeviceInfo deviceInfo) {		
		// The record's name is set to its MAC text, and the device model field is set to the
		// device's address as text. onItemClick later passes that field to the address dialog as
		// the address.
		DeviceInfo info = new DeviceInfo();
		info.updateFrom(deviceInfo, false);
		info.setName(info.getMacText());
		info.setDeviceModel(deviceInfo.getAddress().toString());
		
		Bundle message = new Bundle();
		message.putString("SITE_INFO_SITEKEY", info.getName());
		// The map entry is stored before broadcasting, so the key already resolves by the time
		// onMessage adds it to the adapter and the user can tap it.
		synchronized (devicesByKey) {
			devicesByKey.put(info.getName(), info);	
		}		
		broadcastMessage(ScanEvent.onDeviceScanned.ordinal(), message);
	}

	/* start RScannerListener */
	@Override
	public void onScanFinished(int error, int count) {
		// The count is put under INT, but onMessage doesn't read it; error is not forwarded.
		Bundle message = new Bundle();
		message.putInt("INT", count);
		broadcastMessage(ScanEvent.onScanFinished.ordinal(), message);
	}
	
	/* start RScannerListener */
	@Override
	public void onScanProgress(int error, int progress) {
		
	}
	

	/* start OnItemClickListener */
	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
		DeviceInfo device = null;
		// The adapter's item is the key string for that row. A null key leaves device null.
		String key = (String) this.adapter.getItem(position);		
		if (key != null) {
			synchronized (devicesByKey) {
				device = devicesByKey.get(key);	
			}			
		}
		// addSite returning false is treated as an existing site, which is then updated under the
		// same name.
		if (!SiteListManager.getInstance().addSite(device)) {
			SiteListManager.getInstance().updateSite(device.getName(), device);
		}
		// The dialog is seeded with the stored address, stream port and credentials, and
		// SiteSelectListener is given the chosen device.
		if (device != null) {
			AddressInputDialog.showAddressDialog(this, "Connect", 
					device.getDeviceModel(), device.getStreamPort(), 
					device.getUsername(), device.getPassword(), 
					new SiteSelectListener(this, device));
		}			
	}

	/* start BaseActivity */
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	/* start BaseActivity */
	@Override
	protected void onResume() {
		super.onResume();
	}

}
