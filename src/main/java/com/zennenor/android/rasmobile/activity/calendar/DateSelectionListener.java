package com.zennenor.android.rasmobile.activity.calendar;

/**
 * Receives the date picked in the calendar.
 */
public interface DateSelectionListener {
	/**
	 * The month is 1-based, as MonthView stores it.
	 */
	void onDateSelected(int year, int month, int day);
}
