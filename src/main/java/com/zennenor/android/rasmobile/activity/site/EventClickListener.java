/*
 * Forwards a click on the bar's event button to the bar's current SiteActionListener as onStart,
 * doing nothing when none is set.
 */
package com.zennenor.android.rasmobile.activity.site;

import android.view.View;

final class EventClickListener implements View.OnClickListener {

	private SiteActionBar2 actionBar = null;

    EventClickListener(SiteActionBar2 actionBar) {
        this.actionBar = actionBar;
    }
	
	@Override
	public final void onClick(View v) {
		if (actionBar.listener != null) {
			actionBar.listener.onStart();
		}
	}	
}
