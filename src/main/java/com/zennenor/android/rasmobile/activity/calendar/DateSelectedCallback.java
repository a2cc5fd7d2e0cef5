package com.zennenor.android.rasmobile.activity.calendar;

import com.zennenor.android.rasmobile.activity.dialog.DateCallback;

/**
 * Receives updates when a date is selected from the date picker dialog.
 */
final class DateSelectedCallback implements DateCallback {

	
	private DateButtonListener parent;

	DateSelectedCallback(DateButtonListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onDateSelected(final int year, final int month, final int day) {
		// Writes the picked date into the owning view, which also updates the date button text.
		parent.view.setDateValues(year, month, day);
	}
}
