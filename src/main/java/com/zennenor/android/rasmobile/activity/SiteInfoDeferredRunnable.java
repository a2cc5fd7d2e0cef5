/*
 * Turns push on or off for the activity's current site. The MAC address is read when the runnable
 * runs, not when it is built, so a deferred run uses the site as it is at that time.
 */
package com.zennenor.android.rasmobile.activity;

final class SiteInfoDeferredRunnable implements Runnable {

	private SiteInfoRegisterCallback callback;
	private boolean enabled;
	
	SiteInfoDeferredRunnable(SiteInfoRegisterCallback callback, boolean enabled) {
		this.callback = callback;
		this.enabled = enabled;
	}

	@Override
	public final void run() {
		byte[] macAddr = callback.activity.site.getMacAddress();
		
		if (enabled != false) {
			callback.activity.enablePush(macAddr);
		} else {
			callback.activity.disablePush(macAddr);
		}
	}

}
