/*
 * Reloads the push-message activity's messages on whichever thread runs it.
 */
package com.zennenor.android.rasmobile.activity;

final class PushRefreshRunnable implements Runnable {
	private PushMessageActivity activity;
	
	 PushRefreshRunnable(PushMessageActivity activity) {
		 this.activity = activity;
	 }
	 
	 @Override
	 public final void run() {
		 activity.reloadMessages();
	 }
}
