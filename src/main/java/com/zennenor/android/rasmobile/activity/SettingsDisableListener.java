/*
 * Passes each toggle change straight to Settings2 as the push sound setting, storing the new
 * checked value as it is.
 */
package com.zennenor.android.rasmobile.activity;

import com.zennenor.android.rasmobile.store.Settings2;
import com.zennenor.android.rasmobile.activity.settingitem.ToggleListener;

final class SettingsDisableListener implements ToggleListener {

	@Override
	public final void onCheckedChanged(boolean enabled) {
		Settings2.getInstance().setPushSound(enabled);
	}
	
}
