package com.zennenor.android.rasmobile.activity.calendar;

import android.view.View;

import com.zennenor.android.rasmobile.activity.dialog.TimePickerLauncher;
import com.zennenor.android.rasmobile.util.StringResources;
import com.siemens.android.ras.R;

/**
 * Opens a time picker for a {@link DateTimeView} when its time button is clicked.
 */
final class TimeButtonListener implements View.OnClickListener {
	
	/** The view. */
	final DateTimeView view;

	/**
	 * Instantiates a new time button listener.
	 *
	 * @param view the view
	 */
	TimeButtonListener(DateTimeView view) {
		this.view = view;
	}

	/**
	 * On click.
	 *
	 * @param v the v
	 */
	@Override
	public final void onClick(final View v) {
		// The picker opens on the view's current time, and the chosen time comes back through
		// TimeSelectedCallback to setTimeValues, which also refreshes the button text.
		TimePickerLauncher tPickerDialog = new TimePickerLauncher(
				view.context,
				view.dateTime.getTime().getHour(),
				view.dateTime.getTime().getMinute(),
				view.dateTime.getTime().getSecond(),
				StringResources.getString(R.string.RS_DONE),
				new TimeSelectedCallback(this));

		tPickerDialog.show();
	}

}
