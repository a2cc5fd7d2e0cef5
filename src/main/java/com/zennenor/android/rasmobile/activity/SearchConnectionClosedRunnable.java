/*
 * Puts the search activity into mode -200 and shows a short connection-closed toast. Because it
 * shows a Toast, it must run on a thread with a Looper, such as the UI thread.
 */
package com.zennenor.android.rasmobile.activity;

import android.widget.Toast;

import com.siemens.android.ras.R;

final class SearchConnectionClosedRunnable implements Runnable {

	private SearchActivity activity;

	SearchConnectionClosedRunnable(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.applyMode(-200);
		Toast.makeText(activity, activity.getString(R.string.RS_SEARCH_CONNECTION_CLOSED), Toast.LENGTH_SHORT).show();
	}
}
