/*
 * Records the push toggle's new value in the activity's pushEnabled field first, so that field
 * already matches when applyPushEnabled runs with the same value.
 */
package com.zennenor.android.rasmobile.activity;

import com.zennenor.android.rasmobile.activity.settingitem.ToggleListener;

final class SiteInfoStateListener implements ToggleListener {
	
	private SiteInfoActivity activity;
	
	SiteInfoStateListener(SiteInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(boolean isChecked) {
		activity.pushEnabled = isChecked;
		activity.applyPushEnabled(isChecked);
	}

}
