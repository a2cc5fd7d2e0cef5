/*
 * Posted as a Runnable, it shows the short no-recorded-data toast using the context of the
 * CalendarView it holds.
 */
package com.zennenor.android.rasmobile.activity.calendar;

import android.widget.Toast;

import com.siemens.android.ras.R;

/**
 * Shows the no-recorded-data toast for a {@link CalendarView}.
 */
final class NoRecordToastTask implements Runnable {
	private CalendarView host = null;
	
	NoRecordToastTask(CalendarView host) {
		this.host = host;
	}

	@Override
	public final void run() {
		Toast.makeText(host.getContext(), R.string.RS_NO_RECORDED_DATA, Toast.LENGTH_SHORT).show();
	}
}
