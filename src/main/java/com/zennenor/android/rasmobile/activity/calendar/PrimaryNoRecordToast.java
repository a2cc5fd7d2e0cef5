/*
 * Shows the short no-recorded-data toast using the context of the owner's CalendarView;
 * PrimaryRecordClickListener posts it when movePrevious returns false.
 */
package com.zennenor.android.rasmobile.activity.calendar;

import android.widget.Toast;

import com.siemens.android.ras.R;

/**
 * Shows the no-recorded-data toast for {@link PrimaryRecordClickListener}.
 */
final class PrimaryNoRecordToast implements Runnable {
	private PrimaryRecordClickListener owner = null;
	
	PrimaryNoRecordToast(PrimaryRecordClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		Toast.makeText(owner.host.getContext(), R.string.RS_NO_RECORDED_DATA, Toast.LENGTH_SHORT).show();
	}
}
