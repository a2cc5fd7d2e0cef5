/*
 * Refreshes the search screen, then shows the no-recorded-data dialog. The dialog's button runs
 * NoDataDialogClickListener, which closes the screen.
 */
package com.zennenor.android.rasmobile.activity;

import com.siemens.android.ras.R;

final class NoDataDialogTask implements Runnable {
    final SearchActivity activity;

    NoDataDialogTask(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.refreshSearch();
        activity.showDialog(activity, "", activity.getString(R.string.RS_NO_RECORDED_DATA), new NoDataDialogClickListener(this));
    }
}
