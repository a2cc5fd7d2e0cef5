/*
 * Returns the picked hour, minute and second as extras of a result Intent from the calendar
 * activity, then leaves it by a back press.
 */
package com.zennenor.android.rasmobile.activity;

import android.content.Intent;
import android.os.Bundle;

import com.zennenor.android.rasmobile.activity.dialog.TimeCallback;

final class GotoTimeSetListener implements TimeCallback {
    private GotoTimeCallback owner;

    GotoTimeSetListener(GotoTimeCallback gotoTimeCallback) {
        owner = gotoTimeCallback;
    }

    @Override
    public final void onTimeSet(int hour, int minute, int second) {
        Bundle bundle = new Bundle();
        bundle.putInt("SEARCH_TIME_HOUR", hour);
        bundle.putInt("SEARCH_TIME_MINUTES", minute);
        bundle.putInt("SEARCH_TIME_SECONDS", second);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        // -1 is Activity.RESULT_OK. The result has to be set before onBackPressed finishes the
        // activity, or the caller receives no data.
        owner.activity.setResult(-1, intent);
        owner.activity.onBackPressed();
    }
}
