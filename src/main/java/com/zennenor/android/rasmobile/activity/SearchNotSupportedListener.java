/*
 * Button handler for the search-not-supported alert: it dismisses the dialog, calls
 * finishRequest(2) on the search activity, and then leaves the screen through onBackPressed.
 */
package com.zennenor.android.rasmobile.activity;

import android.content.DialogInterface;

final class SearchNotSupportedListener implements DialogInterface.OnClickListener {
	 private SearchNotSupportedRunnable parent;
	 
	 SearchNotSupportedListener(SearchNotSupportedRunnable parent) {
		 this.parent = parent;
	 }
	 
	 @Override
	 public final void onClick(DialogInterface dialog, int which) {
		 dialog.dismiss();
		 parent.activity.finishRequest(2);
		 parent.activity.onBackPressed();
	 }
}
