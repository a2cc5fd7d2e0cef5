/*
 * Handles the arrow button on a cell's action bar. Once the bar has a cell reference and that cell
 * has a slide controller, it asks the controller to toggle that cell.
 */
package com.zennenor.android.rasmobile.activity.site;

import android.view.View;

final class ArrowClickListener implements View.OnClickListener {

	private SiteActionBar actionBar;

	ArrowClickListener(SiteActionBar host) {
		actionBar = host;
	}

	@Override
	public void onClick(View v) {
		if (actionBar.ref != null) {
			SiteCellRef cellRef = actionBar.ref;
			if (cellRef.cell.slideController != null)
				cellRef.cell.slideController.toggleSlide(cellRef.cell);
		}

	}

}
