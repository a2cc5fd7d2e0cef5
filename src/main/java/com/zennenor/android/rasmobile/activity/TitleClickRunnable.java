package com.zennenor.android.rasmobile.activity;

import com.zennenor.android.rasmobile.activity.widget.ActionCallback;

final class TitleClickRunnable implements ActionCallback {

	private SearchActivity activity;

	TitleClickRunnable(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAction() {
		// Acts only once. It stops and pauses playback, then waits for the
		// search state on a separate thread so the UI thread is not blocked.
		if (!activity.interactionFlag) {
		    SearchActivity.setInteractionFlag(activity);
		    activity.stopPlayback();
            if (activity.searchView.isReady())
        	    activity.searchView.resetController();
            if (SearchStateHolder.getStateCategory() == 2)
        	    activity.controlBar.refreshButton(11213614);
            
            new Thread(new StateWaiter()).start();
        }
	}
}
