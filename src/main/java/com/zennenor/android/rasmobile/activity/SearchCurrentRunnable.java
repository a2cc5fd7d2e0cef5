/*
 * Moves the searcher to the time currently shown in the search view, converting milliseconds to
 * the searcher's time format with DateConverter.
 */
package com.zennenor.android.rasmobile.activity;

import com.zennenor.android.rasmobile.redx.RSearcherWrapper;
import com.zennenor.android.redx.util.DateConverter;

final class SearchCurrentRunnable implements Runnable {

	private SearchActivity activity;

	SearchCurrentRunnable(SearchActivity activity) {
		this.activity = activity;
	}

    @Override
    public final void run() {
    	RSearcherWrapper.getInstance().setTime(DateConverter.millisToRTime(activity.searchView.getCurrentTime()));
    }
}
