package com.zennenor.android.rasmobile.activity.calendar;

import android.view.View;

/**
 * Moves the calendar host forward and shows a toast when there is nothing to move to.
 */
final class SecondaryRecordClickListener implements View.OnClickListener {
	final CalendarView host;
	
	SecondaryRecordClickListener(CalendarView host) {
		this.host = host;
	}

	@Override
	public final void onClick(View v) {
		// The toast only appears when there is no later position to move to.
		if (host.moveNext() == false) {
			// Posted so the toast is shown on the UI thread after this click handler returns.
			host.post(new SecondaryNoRecordToast(this));
		}
	}
}
