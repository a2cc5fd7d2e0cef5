package com.zennenor.android.rasmobile.activity;

import android.widget.Toast;

import com.zennenor.android.rasmobile.activity.settingitem.ToggleListener;
import com.siemens.android.ras.R;

/**
 * Handles the push-register toggle and registers or unregisters the site's MAC address.
 */
final class SiteInfoRegisterCallback implements ToggleListener {

	final SiteInfoActivity activity;
	
	SiteInfoRegisterCallback(SiteInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(boolean enabled) {
		// When siteInfoType is 1, the site is added before any register request.
		if (activity.siteInfoType == 1) {
			// A port too long for an int is refused, as Save refuses it.
			try {
				activity.updateSite(activity.collectSiteFromViews());
			} catch (NumberFormatException e) {
				Toast.makeText(activity, activity.getString(R.string.RS_INVALID_PORT), Toast.LENGTH_SHORT).show();
				return;
			}
		}
		
		activity.setFieldsEnabled(enabled);
		
		Runnable callback = new SiteInfoDeferredRunnable(SiteInfoRegisterCallback.this, enabled);
		
		// While registering, the request waits until connectSite finishes; otherwise it runs at
		// once.
		if (RegistrationState.getState() == RegistrationState.REGISTERING) {
			activity.showProgress(activity.getString(R.string.RS_REGISTERING), activity.getString(R.string.RS_CANCEL));
			activity.connectSite(activity.site, callback);
		} else {
			callback.run();
		}
	}

}
