/*
 * Handles a tap on a cell's info area. It first collapses the cell the adapter recorded as open.
 * It then slides this cell's info view off to the right over 500 ms to reveal the action bar, and
 * records this cell's key as the open one.
 */
package com.zennenor.android.rasmobile.activity.site;

import android.view.View;
import android.view.animation.TranslateAnimation;

final class InfoClickListener implements View.OnClickListener {

	private SiteInfoView infoView;

	InfoClickListener(SiteInfoView host) {
		infoView = host;
	}

	@Override
	public void onClick(View v) {
		if (infoView.ref != null) {
			InfoCellRef infoRef = infoView.ref;
			
			if (infoRef.cell.slideController != null){
				SlideController adapter = infoRef.cell.slideController;
				SiteCellView cell = infoRef.cell;
				// close the previously opened cell, then slide this cell's info away to show its actions
				adapter.toggleSlide((SiteCellView) adapter.adapter.viewsByName.get(adapter.adapter.filterText));
				cell.getActions().setVisibility(View.VISIBLE);
				TranslateAnimation tranAni = new TranslateAnimation(
						TranslateAnimation.RELATIVE_TO_SELF,
						0.0f,
						TranslateAnimation.RELATIVE_TO_SELF,
						1.0f,
						TranslateAnimation.RELATIVE_TO_SELF,
						0.0f,
						TranslateAnimation.RELATIVE_TO_SELF,
						0.0f);
				tranAni.setDuration(500);
				View info = cell.getInfo();
				info.buildDrawingCache();
				info.startAnimation(tranAni);
				info.setVisibility(View.GONE);
				// This must come after toggleSlide, which resets filterText to an empty string.
				// The key stored here is what the next tap looks up in viewsByName to find the
				// cell to close.
				adapter.adapter.filterText = cell.getInfo().getSiteKey();
			}
		}
	}

}
