/*
 * Toggles the PtzFunction matching the tapped extended button, whose view id is the index 0 to 6
 * that PtzToolbar assigned.
 */
package com.zennenor.android.rasmobile.activity.ptz;

import android.view.View;

final class ZoomClickListener implements View.OnClickListener {
	
	private PtzToolbar toolbar;
	
	ZoomClickListener(PtzToolbar _toolbar) {
		toolbar = _toolbar;
	}
	
	
	@Override
	public final void onClick(View v) {
		
		int id = v.getId();
		PtzFunction function = null;
		
		switch (id) {
		
			case 0:
				function = PtzFunction.ZoomIn;
				break;
				
			case 1:
				function = PtzFunction.ZoomOut;
				break;
			case 2:
				function = PtzFunction.IrisOpen;
				break;
			case 3:
				function = PtzFunction.IrisClose;
				break;
			case 4:
				function = PtzFunction.FocusNear;
				break;
			case 5:
				function = PtzFunction.FocusFar;
				break;
			case 6:
				function = PtzFunction.AutoFocus;
				break;
				// Any other id returns before toggleFunction, so the state is not called with a
				// null function.
				default:
					return;
		}
		
		toolbar.state.toggleFunction(function);
		
	
	}
}
