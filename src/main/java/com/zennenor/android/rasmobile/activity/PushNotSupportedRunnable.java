/*
 * Restores the site screen after a push request ends: fields are turned off, the site is unlocked
 * and passed to updateSite, both buttons become clickable and the progress dialog closes. A toast
 * reports that the host does not support push only when registration has failed.
 */
package com.zennenor.android.rasmobile.activity;

import android.widget.Toast;

import com.siemens.android.ras.R;

final class PushNotSupportedRunnable implements Runnable {
	
	private SiteInfoActivity activity;
	
	PushNotSupportedRunnable(SiteInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.setFieldsEnabled(false);
		activity.site.setLocked2(false);
		activity.updateSite(activity.site);
		activity.saveButton.setClickable(true);
		activity.cancelButton.setClickable(true);
		
		SiteInfoActivity.dismissProgressDialog();
		
		if (RegistrationState.getState() == RegistrationState.REGISTER_FAILED) {
			Toast.makeText(activity, R.string.RS_REMOTE_HOST_NOT_SUPPORT_PUSH, Toast.LENGTH_SHORT).show();
		}
	}

}
