package com.zennenor.android.rasmobile.activity.calendar;

/**
 * Links a {@link MonthView} back to its {@link CalendarView}.
 */
public final class CalendarHostRef {
	/**
	 * Package-private so MonthClickListener can update the host's date, day and listener.
	 */
	final CalendarView host;
	
	CalendarHostRef(CalendarView host) {
		this.host = host;
	}
}
