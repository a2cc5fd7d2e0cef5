/*
 * Handles the no-recorded-data case by showing a toast, clearing the search view, entering mode
 * -100 and hiding the menu. Unlike SearchNoRecordRunnable, it also clears the view's content.
 */
package com.zennenor.android.rasmobile.activity;

import android.widget.Toast;

import com.siemens.android.ras.R;

final class SearchNoRecordClearRunnable implements Runnable {
	
	private SearchActivity activity;
	
	SearchNoRecordClearRunnable(SearchActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public final void run() {
    	Toast.makeText(activity, R.string.RS_NO_RECORDED_DATA, Toast.LENGTH_SHORT).show();
		activity.searchView.clear();
		activity.applyMode(-100);
		SearchActivity.setMenuVisible(activity, false);
	}
}
