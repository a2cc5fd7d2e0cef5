/*
 * Shows a long toast with the no-recorded-data text on its first line and the formatted date on
 * the second. It then turns off the search activity's loading state.
 */
package com.zennenor.android.rasmobile.activity;

import android.widget.Toast;

import com.zennenor.android.rasmobile.util.DateTimeFormatter;
import com.zennenor.android.redx.RDate;
import com.siemens.android.ras.R;

final class NoDataToastTask implements Runnable {
    private SearchActivity activity;
    private RDate date;

    NoDataToastTask(SearchActivity activity, RDate date) {
        this.activity = activity;
        this.date = date;
    }

    @Override
    public final void run() {
        Object[] os = new Object[2];
        os[0] = activity.getString(R.string.RS_NO_RECORDED_DATA);
        DateTimeFormatter.getInstance();
        os[1] = DateTimeFormatter.formatDate(date);
        String message = String.format("%s\n%s", os);
        // 1 is Toast.LENGTH_LONG.
        Toast.makeText(activity, message, 1).show();
        SearchActivity.setLoading(activity, false);
    }
}
