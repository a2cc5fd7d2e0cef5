/*
 * Runs importSetupFile on the site list activity with the site name given at construction,
 * deferred as a Runnable.
 */
package com.zennenor.android.rasmobile.activity;

final class SiteListOpenRunnable implements Runnable {
	
	private SiteListActivity activity;
	private String siteName;
	
	SiteListOpenRunnable(SiteListActivity activity, String siteName) {
		this.activity = activity;
		this.siteName = siteName;
	}

	@Override
	public final void run() {
		activity.importSetupFile(siteName);
	}
	
}
