/*
 * Returns the site screen to its idle state, with fields off, both buttons clickable and the
 * progress dialog closed, and toasts that push is unsupported when registration has failed. The
 * site's lock is left as it was.
 */
package com.zennenor.android.rasmobile.activity;

import android.widget.Toast;

import com.siemens.android.ras.R;

final class RemoteHostResetRunnable implements Runnable {

	private SiteInfoActivity activity;
	
	RemoteHostResetRunnable(SiteInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		activity.setFieldsEnabled(false);
		activity.saveButton.setClickable(true);
		activity.cancelButton.setClickable(true);
		
		SiteInfoActivity.dismissProgressDialog();
		
		if (RegistrationState.getState() == RegistrationState.REGISTER_FAILED) {
			Toast.makeText(activity, R.string.RS_REMOTE_HOST_NOT_SUPPORT_PUSH, Toast.LENGTH_SHORT).show();
		}
	}

}
