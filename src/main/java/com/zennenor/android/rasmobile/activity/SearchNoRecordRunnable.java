/*
 * Shows the no-recorded-data toast, enters mode -10 and hides the menu, leaving the search view's
 * content in place.
 */
package com.zennenor.android.rasmobile.activity;

import android.widget.Toast;

import com.siemens.android.ras.R;

final class SearchNoRecordRunnable implements Runnable {

	private SearchActivity activity;

	SearchNoRecordRunnable(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		Toast.makeText(activity, R.string.RS_NO_RECORDED_DATA, Toast.LENGTH_SHORT).show();
		activity.applyMode(-10);
		SearchActivity.setMenuVisible(activity, false);
	}
}
