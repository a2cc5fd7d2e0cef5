package com.zennenor.android.rasmobile.activity;

import com.zennenor.android.rasmobile.redx.RSearcherWrapper;

final class SearchStopRunnable implements Runnable {

	private SearchActivity activity;

	SearchStopRunnable(SearchActivity activity) {
		this.activity = activity;
	}

	/**
	 * Reapplies the camera selection, then moves the searcher to the last recorded frame.
	 */
	@Override
	public final void run() {
		activity.applyCameraSelection();
		RSearcherWrapper.getInstance().moveToLast();
	}
}
