package com.zennenor.android.rasmobile.activity.calendar;

import com.zennenor.android.rasmobile.activity.settingitem.ToggleListener;

/**
 * Updates the all day state of a {@link DateTimeView} and enables or
 * disables its date and time buttons accordingly.
 */
final class CheckedChangeListener implements ToggleListener {
	
	/** The view. */
	private DateTimeView view;

	/**
	 * Instantiates a new checked change listener.
	 *
	 * @param view the view
	 */
	CheckedChangeListener(DateTimeView view) {
		this.view = view;
	}

	/**
	 * On checked changed.
	 *
	 * @param checked the checked
	 */
	@Override
	public final void onCheckedChanged(final boolean checked) {
		// The flag is set before the buttons change, using the same all-day rule as the
		// DateTimeView constructor.
		view.allDay = checked;
		if (checked) {
			view.dateButton.setEnabled(false);
			view.timeButton.setEnabled(false);
		} else {
			view.dateButton.setEnabled(true);
			view.timeButton.setEnabled(true);
		}
	}
}
