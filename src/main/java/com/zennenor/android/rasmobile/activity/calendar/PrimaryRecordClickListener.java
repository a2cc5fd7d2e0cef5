package com.zennenor.android.rasmobile.activity.calendar;

import android.view.View;

/**
 * Moves the calendar host back and shows a toast when there is nothing to move to.
 */
final class PrimaryRecordClickListener implements View.OnClickListener {
	/**
	 * Package-private so PrimaryNoRecordToast can reach the host through this listener.
	 */
	final CalendarView host;
	
	PrimaryRecordClickListener(CalendarView host) {
		this.host = host;
	}

	@Override
	public final void onClick(View v) {
		// The toast only appears when there is no earlier position to move to.
		if (host.movePrevious() == false) {
			// Posted so the toast is shown on the UI thread after this click handler returns.
			host.post(new PrimaryNoRecordToast(this));
		}
	}
}
