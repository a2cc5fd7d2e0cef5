/*
 * A Timer fires this on its own thread, so it only posts DismissDialogTask to the UI thread, which
 * closes the calendar activity's wait dialog.
 */
package com.zennenor.android.rasmobile.activity;

import java.util.TimerTask;

final class DialogDismissTimerTask extends TimerTask {
    final SearchCalendarActivity activity;

    DialogDismissTimerTask(SearchCalendarActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void run() {
        activity.runOnUiThread(new DismissDialogTask(this));
    }
}
