package com.zennenor.android.rasmobile.activity;

import com.zennenor.android.redx.RVideoDewarpInfo;

/**
 * Hands the renderer's dewarp info to the search view on the UI thread.
 */
final class DewarpInfoTask implements Runnable {
	private SearchActivity activity;
	private int cameraIndex;
	private RVideoDewarpInfo info;
	DewarpInfoTask(SearchActivity activity, int cameraIndex, RVideoDewarpInfo info) {
		this.activity = activity;
		this.cameraIndex = cameraIndex;
		this.info = info;
	}
	@Override
	public final void run() {
		activity.searchView.setDewarpInfo(cameraIndex, info);
	}
}
