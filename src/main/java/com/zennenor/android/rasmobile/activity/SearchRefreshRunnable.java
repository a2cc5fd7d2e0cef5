/*
 * Lays out the search view again for the activity's camera count; the count is read when the
 * runnable runs, not when it is posted.
 */
package com.zennenor.android.rasmobile.activity;

final class SearchRefreshRunnable implements Runnable {
	
	private SearchActivity activity;
	
	SearchRefreshRunnable(SearchActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public final void run() {
    	activity.searchView.autoLayout(activity.cameraCount);                                                  
    }
}
