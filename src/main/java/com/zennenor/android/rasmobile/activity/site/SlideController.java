/*
 * Closes an open cell. If the cell's info view is not visible and its action bar is not gone, it
 * slides the info view back in from the right over 500 ms and passes the bar to a
 * VisibilityAnimationListener. Otherwise it simply makes the info view visible and the bar gone.
 * In every case, including a null cell, it then clears the adapter's filterText, which records the
 * open cell.
 */
package com.zennenor.android.rasmobile.activity.site;

import android.view.View;
import android.view.animation.TranslateAnimation;

public final class SlideController {
	final SiteDeviceAdapter adapter;

	SlideController(SiteDeviceAdapter adapter) {
		this.adapter = adapter;
	}

	public void toggleSlide(SiteCellView cell) {
		if (cell != null) {
			View info = cell.getInfo();
			View btns = cell.getActions();

			if (info.getVisibility() != View.VISIBLE && btns.getVisibility() != View.GONE) {
				TranslateAnimation tranAni = new TranslateAnimation(
						TranslateAnimation.RELATIVE_TO_SELF,
						1.0f,
						TranslateAnimation.RELATIVE_TO_SELF,
						0.0f,
						TranslateAnimation.RELATIVE_TO_SELF,
						0.0f,
						TranslateAnimation.RELATIVE_TO_SELF,
						0.0f);
				tranAni.setDuration(500);
				tranAni.setAnimationListener(new VisibilityAnimationListener(btns));

				if (info != null) {
					info.startAnimation(tranAni);
					info.setVisibility(View.VISIBLE);
				}
			} 
			else {
				if (info != null)
					info.setVisibility(View.VISIBLE);
				if (btns != null)
					btns.setVisibility(View.GONE);
			}
		}

		// reset filterText
		adapter.filterText = "";
	}
}
