/*
 * Decides what the back key does on the scan progress dialog, depending on the registration state
 * and on whether a scan is running.
 */
package com.zennenor.android.rasmobile.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.zennenor.android.rasmobile.redx.RScannerWrapper;

final class ScanCancelKeyListener implements DialogInterface.OnKeyListener {
	
	private SiteInfoActivity activity;
	private String message;
	
	ScanCancelKeyListener(SiteInfoActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
		boolean consumed = false;
		
		// Only the back key is handled; every other key returns false and is left to the dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// During or after registration, back restores the editable screen, resets the state to
			// INIT unless it failed, and returns false so the dialog handles back as usual. With
			// no registration, back during a scan stops it, shows message and is consumed so the
			// dialog stays open.
			if (RegistrationState.getState() != RegistrationState.INIT) {
				activity.setFieldsEnabled(false);
				activity.site.setLocked2(false);
				activity.updateSite(activity.site);
				activity.saveButton.setClickable(true);
				activity.cancelButton.setClickable(true);
				RegistrationState.toggleRegisterState();
			} else {
				if (RScannerWrapper.getInstance().isScanning() == true) {
					RScannerWrapper.getInstance().reset();
					
					SiteInfoActivity.progressDialog.setMessage(message);
					consumed = true;
				}
			}
		}
		
		return consumed;
	}
	
}
