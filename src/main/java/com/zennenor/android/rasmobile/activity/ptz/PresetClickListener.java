/*
 * Toggles the Preset function in the shared state on tap, leaving the button's selected flag
 * untouched.
 */
package com.zennenor.android.rasmobile.activity.ptz;

import android.view.View;

final class PresetClickListener implements View.OnClickListener {
	
	private PtzToolbar toolbar;
	
	PresetClickListener(PtzToolbar _toolbar) {
		toolbar = _toolbar;
	}
	
	
	@Override
	public final void onClick(View v) {
		toolbar.state.toggleFunction(PtzFunction.Preset);
	
	}
}
