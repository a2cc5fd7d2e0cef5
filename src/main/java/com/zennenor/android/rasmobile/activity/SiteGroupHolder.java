/*
 * Carries a reference to the site group activity for use by the camera list view.
 */
package com.zennenor.android.rasmobile.activity;

final class SiteGroupHolder {

	final SiteGroupInfoActivity activity;
	
	SiteGroupHolder(SiteGroupInfoActivity activity) {
		this.activity = activity;
	}

}
