/*
 * Keeps the toolbar's arrow button GONE unless the shared state reports the Arrow function as
 * visible; when it is, the requested visibility is applied unchanged.
 */
package com.zennenor.android.rasmobile.activity.ptz;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

final class ArrowButton2 extends ImageButton {
	
	
	private PtzToolbar toolbar;
	
	ArrowButton2(PtzToolbar _toolbar, Context context) {
		super(context);
		toolbar = _toolbar;
	}
	
	
	@Override
	public final void setVisibility(int visibility) {
		
		if (toolbar.state.isFunctionVisible(PtzFunction.Arrow)) {
			super.setVisibility(visibility);
		}
		else {
			super.setVisibility(View.GONE);
		}
	}
	
}
