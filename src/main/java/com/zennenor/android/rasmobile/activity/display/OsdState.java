/*
 * Holds the display mode that OsdOverlay.setMode writes and refreshVisibility reads. reset
 * restores the loading defaults: visible, loading shown, no status, and status params one owner
 * row plus 4 dp tall.
 */
package com.zennenor.android.rasmobile.activity.display;

import android.widget.RelativeLayout;

import com.zennenor.android.rasmobile.util.ScreenUtil;

final class OsdState {
	final OsdOverlay owner;
	public boolean visible;
	public boolean showLoading;
	public boolean showNoVideo;
	public boolean darkBackground;
	public boolean statusVisible;
	public String statusText;
	public RelativeLayout.LayoutParams statusParams; 	
	public OsdState(OsdOverlay owner) {
		this.owner = owner;
		visible = false;
		showLoading = false;
		showNoVideo = false;
		darkBackground = false;
		statusVisible = false;
		statusText = "";
		statusParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// This overrides the assignments above, so a new state starts visible and loading; the
		// owner's rowHeight is read here.
		reset();
	}
	public final void reset() {
		visible = true;
		showLoading = true;
		showNoVideo = false;
		darkBackground = false;
		statusVisible = false;
		statusText = "";
		statusParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				owner.rowHeight + ScreenUtil.scaleDpToPixels(4));
	}
}
