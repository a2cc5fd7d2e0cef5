/*
 * Title bar handler of the event query screen. onEvent closes the screen without a result.
 * onSearch turns the from and to rows into begin and end times and checks that at least one camera
 * and one event type are selected. It then returns the query as RESULT_OK extras under the same
 * QUERY_PARAM keys that SearchEventListNavCallback sends in.
 */
package com.zennenor.android.rasmobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.zennenor.android.rasmobile.activity.widget.TitleBarListener;
import com.zennenor.android.rasmobile.redx.RSearcherWrapper;
import com.zennenor.android.redx.RDate;
import com.zennenor.android.redx.util.DateConverter;
import com.siemens.android.ras.R;

final class QueryResultCallback implements TitleBarListener {
    private SearchEventQueryActivity activity;

    QueryResultCallback(SearchEventQueryActivity queryActivity) {
        activity = queryActivity;
    }

    @Override
    public final void onEvent() {
        activity.finish();
    }

    @Override
    public final void onSearch() {
        // A checked from-row means the first recorded date at 00:00:00; otherwise the picked date
        // and time are used.
        activity.beginFromFirst = activity.fromRow.isAllDay();
        if (activity.beginFromFirst) {
            RDate[] dates = RSearcherWrapper.getInstance().getState().getDates();
            // dates[0] is the first recorded date; an empty dates array throws here.
            activity.beginTime.setDate(dates[0]);
            activity.beginTime.getTime().setTime(0, 0, 0);
        } else {
            activity.beginTime.copyFrom(activity.fromRow.getDateTime());
        }
        activity.endToLast = activity.toRow.isAllDay();
        // A checked to-row means the last entry of dates at 23:59:59, so the range covers that
        // whole day.
        if (activity.endToLast) {
            RDate[] dates = RSearcherWrapper.getInstance().getState().getDates();
            activity.endTime.setDate(dates[dates.length - 1]);
            activity.endTime.getTime().setTime(23, 59, 59);
        } else {
            activity.endTime.copyFrom(activity.toRow.getDateTime());
        }
        // The checks run after the times are stored, so a rejected query still leaves beginTime
        // and endTime updated. A short toast explains the problem and the screen stays open.
        if (activity.cameraView.isNoneSelected()) {
            Toast.makeText(activity, activity.getString(R.string.RS_NO_CAMERA_SELECTED), 0).show();
        } else {
            activity.cameraSelection = activity.cameraView.getSelection();
            if (activity.eventView.isNoneSelected()) {
                Toast.makeText(activity, activity.getString(R.string.RS_NO_EVENT_SELECTED), 0).show();
            } else {
                activity.eventSelection = activity.eventView.getSelection();
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putBooleanArray("QUERY_PARAM_CAMERAS", activity.cameraSelection);
                bundle.putIntArray("QUERY_PARAM_EVENTS", activity.eventSelection);
                bundle.putBoolean("QUERY_PARAM_BEGIN_FROM_FIRST", activity.beginFromFirst);
                // Times travel as int arrays from DateConverter.toIntArray, the same form
                // SearchEventListNavCallback sends in.
                bundle.putIntArray("QUERY_PARAM_BEGIN_FROM", DateConverter.toIntArray(activity.beginTime));
                bundle.putBoolean("QUERY_PARAM_END_TO_LAST", activity.endToLast);
                bundle.putIntArray("QUERY_PARAM_END_TO", DateConverter.toIntArray(activity.endTime));
                intent.putExtras(bundle);
                // -1 is RESULT_OK.
                activity.setResult(-1, intent);
                activity.finish();
            }
        }
    }
}
