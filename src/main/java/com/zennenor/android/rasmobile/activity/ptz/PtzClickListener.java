/*
 * Forwards a click on the control view to the controller's ResultListener as the clicked view id
 * with null arguments.
 */
package com.zennenor.android.rasmobile.activity.ptz;

import android.view.View;

final class PtzClickListener implements View.OnClickListener {
	private PtzController controller;

	PtzClickListener(PtzController _controller) {
		controller = _controller;
	}

	@Override
	public final void onClick(View v) {
		controller.activity.onResult(v.getId(), null);
	}

}
