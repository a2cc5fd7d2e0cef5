/*
 * When the state listener fires, opens a time picker over the calendar activity titled with the
 * Goto string. It passes the state value and the searcher's hour mask to the picker. The picked
 * time goes to GotoTimeSetListener, which returns it to the activity's caller.
 */
package com.zennenor.android.rasmobile.activity;

import com.zennenor.android.rasmobile.activity.dialog.TimePickerLauncher;
import com.zennenor.android.rasmobile.activity.widget.StateListener;
import com.zennenor.android.rasmobile.redx.RSearcherWrapper;
import com.zennenor.android.rasmobile.util.StringResources;
import com.siemens.android.ras.R;

final class GotoTimeCallback implements StateListener {
    final SearchCalendarActivity activity;

    GotoTimeCallback(SearchCalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStateChanged(int state) {
        new TimePickerLauncher(activity, state, StringResources.getString(R.string.RS_GOTO), new GotoTimeSetListener(this), RSearcherWrapper.getInstance().getState().getHourMask()).show();
    }
}
