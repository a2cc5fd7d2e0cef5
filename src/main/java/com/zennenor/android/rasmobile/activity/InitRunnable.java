/*
 * Supplies RCore NAT types to callers of ConnectionStateProvider: the global type as the current
 * state, and the local type for the search activity site's device model as the site state.
 */
package com.zennenor.android.rasmobile.activity;

import com.zennenor.android.redx.core.RCore;

final class InitRunnable implements ConnectionStateProvider {
	private SearchActivity activity;
	
	InitRunnable(SearchActivity activity) {
		this.activity = activity;
	}

    @Override
    public final int getCurrentState() {
        return RCore.getInstance().getNatType();
    }
    
	@Override
	public final int getSiteState() {
		// activity.site must be set before this is called.
		return RCore.getInstance().getLocalNatType(activity.site.getDeviceModel());
	}
}
