/*
 * Title bar handler of the event list screen. onEvent goes back. onSearch opens
 * SearchEventQueryActivity, filled in with the current condition.
 */
package com.zennenor.android.rasmobile.activity;

import android.content.Intent;
import android.os.Bundle;

import com.zennenor.android.rasmobile.activity.widget.TitleBarListener;
import com.zennenor.android.redx.util.DateConverter;

final class SearchEventListNavCallback implements TitleBarListener {
    private SearchEventListActivity activity;

    SearchEventListNavCallback(SearchEventListActivity listActivity) {
        activity = listActivity;
    }

    @Override
    public final void onEvent() {
        activity.onBackPressed();
    }

    @Override
    public final void onSearch() {
        Intent intent = new Intent(activity, SearchEventQueryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBooleanArray("QUERY_PARAM_CAMERAS", activity.condition.getCameras());
        bundle.putIntArray("QUERY_PARAM_EVENTS", activity.condition.getEvents());
        // The from-first and to-last flags go along with the begin and end times.
        bundle.putBoolean("QUERY_PARAM_BEGIN_FROM_FIRST", activity.beginFromFirst);
        bundle.putIntArray("QUERY_PARAM_BEGIN_FROM", DateConverter.toIntArray(activity.condition.getBegin()));
        bundle.putBoolean("QUERY_PARAM_END_TO_LAST", activity.endToLast);
        bundle.putIntArray("QUERY_PARAM_END_TO", DateConverter.toIntArray(activity.condition.getEnd()));
        intent.putExtras(bundle);
        // The query screen's QueryResultCallback returns its extras under these same keys, and
        // they come back with request code 11.
        activity.startActivityForResult(intent, 11);
    }
}
