package com.zennenor.android.rasmobile.activity;

import com.zennenor.android.rasmobile.activity.calendar.DateSelectionListener;
import com.zennenor.android.rasmobile.redx.RSearcherWrapper;

final class CalendarDateSetListener implements DateSelectionListener {
    private SearchCalendarActivity activity;

    CalendarDateSetListener(SearchCalendarActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void onDateSelected(int year, int month, int day) {
        // The date is stored first, so the broadcast and the searcher call both see the new
        // searchDate.
        activity.searchDate.setDate(year, month, day);
        MessageBaseActivity.broadcastMessage(2091772920, null);
        RSearcherWrapper.getInstance().selectDate(activity.searchDate, false);
    }
}
