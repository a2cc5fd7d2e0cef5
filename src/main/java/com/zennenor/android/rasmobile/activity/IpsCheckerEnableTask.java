/*
 * Turns the IPS checker on in AppConfig the first time it runs, marking it both enabled and
 * activated, and shows a short toast saying whether it was enabled now or was already on.
 */
package com.zennenor.android.rasmobile.activity;

import android.widget.Toast;

import com.zennenor.android.rasmobile.AppConfig;

final class IpsCheckerEnableTask implements Runnable {
	
	private SettingsActivity activity;
	
	IpsCheckerEnableTask(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (!AppConfig.ipsCheckerEnabled) {
			AppConfig.ipsCheckerEnabled = true;
			AppConfig.ipsCheckerActivated = true;
			Toast.makeText(activity, "IPS Checker is enabled", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, "IPS Checker is already enabled", Toast.LENGTH_SHORT).show();
		}
	}

}
