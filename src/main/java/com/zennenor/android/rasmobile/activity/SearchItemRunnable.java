/*
 * Handles picking one frame: it sends the frame's index to the search view, reapplies the camera
 * selection, and moves the searcher to the time at that index.
 */
package com.zennenor.android.rasmobile.activity;

import com.zennenor.android.rasmobile.redx.RSearcherWrapper;
import com.zennenor.android.rasmobile.store.FrameInfo;
import com.zennenor.android.redx.util.DateConverter;

final class SearchItemRunnable implements Runnable {

	private SearchActivity activity;
	private FrameInfo item;

	SearchItemRunnable(SearchActivity activity, FrameInfo item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public final void run() {
		activity.searchView.dispatchCommand(item.index);
		activity.applyCameraSelection();
		// The seek uses the time the view reports for the same index it just dispatched.
		RSearcherWrapper.getInstance().setTime(DateConverter.millisToRTime(activity.searchView.getTimeAt(item.index)));
	}
}
