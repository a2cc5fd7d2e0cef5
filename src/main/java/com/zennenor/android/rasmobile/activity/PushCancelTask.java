/*
 * Timer task that clears the push-message screen's items. Only while that screen is visible, it
 * also cancels all notifications through PushIntentService's manager. It runs on the Timer's
 * thread.
 */
package com.zennenor.android.rasmobile.activity;

import android.app.NotificationManager;

import com.zennenor.android.rasmobile.push.PushIntentService;

import java.util.TimerTask;

final class PushCancelTask extends TimerTask {
 	 private PushMessageActivity activity;
	 PushCancelTask(PushMessageActivity activity) {
		 super();
		 this.activity = activity;
	 }
	 
	 @Override
	 public final void run() {
		activity.removePushItems();
		if (PushMessageActivity.isActivityVisible()) {
			NotificationManager notificationManager = PushIntentService.getNotificationManager();
			// When no manager is available, the cancel step is skipped.
			if (notificationManager != null) {
				notificationManager.cancelAll();
			}
		}
	 }
}
