package com.zennenor.android.rasmobile.activity;

import com.siemens.android.ras.R;

/**
 * Alerts that the remote host cannot search. Confirming the alert leaves the screen.
 */
final class SearchNotSupportedRunnable implements Runnable {
	final SearchActivity activity;

	SearchNotSupportedRunnable(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// The connection is up but cannot search, so the connecting spinner goes before the alert.
		activity.dismissProgressDialog();
		activity.showDialog(activity, activity.getString(R.string.RS_CONNECTION_FAILED), activity.getString(R.string.RS_REMOTE_HOST_NOT_SUPPORT_SEARCH), new SearchNotSupportedListener(this));
	}
}
