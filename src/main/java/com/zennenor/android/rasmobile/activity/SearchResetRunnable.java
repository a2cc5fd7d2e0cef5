/*
 * Enters mode 2, reactivates the search view's available items, and then reapplies the camera
 * selection after that reactivation.
 */
package com.zennenor.android.rasmobile.activity;

final class SearchResetRunnable implements Runnable {

	private SearchActivity activity;

	SearchResetRunnable(SearchActivity activity) {
		this.activity = activity;
	}

    @Override
    public final void run() {
    	activity.applyMode(2);
        activity.searchView.activateAvailableItems();
        activity.applyCameraSelection();
    }
}
