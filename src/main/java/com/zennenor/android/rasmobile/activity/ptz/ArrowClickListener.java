/*
 * Toggles the Arrow function in the shared state on tap, then copies the resulting selected flag
 * onto the tapped button.
 */
package com.zennenor.android.rasmobile.activity.ptz;

import android.view.View;

final class ArrowClickListener implements View.OnClickListener {
	
	private PtzToolbar toolbar;
	
	ArrowClickListener(PtzToolbar _toolbar) {
		toolbar = _toolbar;
	}
	
	@Override
	public final void onClick(View v) {
		toolbar.state.toggleFunction(PtzFunction.Arrow);
		v.setSelected(toolbar.state.isFunctionSelected(PtzFunction.Arrow));
	}
}
