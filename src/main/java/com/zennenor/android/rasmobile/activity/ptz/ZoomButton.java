/*
 * Filters visibility for one extended toolbar button: it becomes GONE unless the shared state
 * reports the PtzFunction given at construction as visible; otherwise the requested value is
 * applied.
 */
package com.zennenor.android.rasmobile.activity.ptz;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

final class ZoomButton extends ImageButton {
	
	private PtzToolbar toolbar;
	private PtzFunction function;
	
	ZoomButton(PtzToolbar _toolbar, Context context, PtzFunction _function) {
		super(context);
		toolbar = _toolbar;
		function = _function;
	}
	
	
	@Override
	public final void setVisibility(int visibility) {
		
		if (toolbar.state.isFunctionVisible(function)) {
			super.setVisibility(visibility);
		}
		else {
			super.setVisibility(View.GONE);
		}
		
	}
	
}
