package com.zennenor.android.rasmobile.activity.calendar;

import com.zennenor.android.rasmobile.activity.dialog.TimeCallback;

/**
 * Receives updates when a time is selected from the time picker.
 */
final class TimeSelectedCallback implements TimeCallback {

	private TimeButtonListener parent;
	
	TimeSelectedCallback(TimeButtonListener parent) {
		this.parent = parent;
	}
	
	@Override
	public final void onTimeSet(final int hourOfDay, final int minute, final int second) {
		// Writes the picked time into the owning view, which also updates the time button text.
		parent.view.setTimeValues(hourOfDay, minute, second);
	}
}
