package com.zennenor.android.rasmobile.activity;

final class SearchEndRunnable implements Runnable {

	private SearchActivity activity;

	SearchEndRunnable(SearchActivity activity) {
		this.activity = activity;
	}

    /**
     * Enters mode -10 and tells setMenuVisible whether the grid mode is 1.
     */
    @Override
    public final void run() {
    	activity.applyMode(-10);
    	SearchActivity.setMenuVisible(activity, activity.searchView.getGridMode() == 1);
    }
}
