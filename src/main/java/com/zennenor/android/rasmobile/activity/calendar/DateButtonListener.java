package com.zennenor.android.rasmobile.activity.calendar;

import android.view.View;

import com.zennenor.android.rasmobile.activity.dialog.DatePickerLauncher;
import com.zennenor.android.rasmobile.util.StringResources;
import com.siemens.android.ras.R;

/**
 * Opens a date picker for a {@link DateTimeView} when its date button is clicked.
 */
final class DateButtonListener implements View.OnClickListener {
	
	/** The view. */
	final DateTimeView view;

	/**
	 * Instantiates a new date button listener.
	 *
	 * @param view the view
	 */
	DateButtonListener(DateTimeView view) {
		this.view = view;
	}

	/**
	 * On click.
	 *
	 * @param v the v
	 */
	@Override
	public final void onClick(final View v) {
		// The picker opens on the view's current date, and the chosen date comes back through
		// DateSelectedCallback to setDateValues, which also refreshes the button text.
		DatePickerLauncher dPickerDialog = new DatePickerLauncher(
				view.context,
				view.dateTime.getDate().getYear(),
				view.dateTime.getDate().getMonth(),
				view.dateTime.getDate().getDay(),
				StringResources.getString(R.string.RS_DONE),
				new DateSelectedCallback(this));

		dPickerDialog.show();
	}
}
