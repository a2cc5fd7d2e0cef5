/*
 * Keeps the toolbar's preset button GONE unless the shared state reports the Preset function as
 * visible; when it is, the requested visibility is applied unchanged.
 */
package com.zennenor.android.rasmobile.activity.ptz;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

final class PresetButton extends ImageButton {
	
	private PtzToolbar toolbar;
	
	PresetButton(PtzToolbar _toolbar, Context context) {
		super(context);
		toolbar = _toolbar;
	}
	
	
	@Override
	public final void setVisibility(int visibility) {
		
		if (toolbar.state.isFunctionVisible(PtzFunction.Preset)) {
			super.setVisibility(visibility);
		}
		else {
			super.setVisibility(View.GONE);
		}
		
	}
	
}
