/*
 * Handles a tap on an enabled day cell. It keeps one selected cell in the MonthView, writes the
 * picked date into the host CalendarView, and passes the date to the host's DateSelectionListener
 * when one is set.
 */
package com.zennenor.android.rasmobile.activity.calendar;

import android.view.View;

/**
 * @ref MonthView.setMonth, cellClickListener
 */
final class MonthClickListener implements View.OnClickListener {
	private MonthView monthView = null;

	MonthClickListener(MonthView monthView) {
		this.monthView = monthView;
	}
	
	@Override
	public final void onClick(View v) {
		// prevent same child clicked
		if (monthView.selectedView != null) {
			// A repeat tap on the cell that is already selected returns here, so the listener is
			// not called twice.
			if (monthView.selectedView == v) {
				return;
			}
			monthView.selectedView.setSelected(false);
			monthView.selectedView = null;
		}
		v.setSelected(v.isSelected() ? false : true);
		monthView.selectedView = v;
		
		// notify listener
		if (monthView.listener != null) {
			final CalendarHostRef oracle = monthView.listener;
			final int year = monthView.year;
			final int month = monthView.month;
			final int day = ((DayCellView) v).getDay();
			// The month is the 1-based value MonthView stores; MonthView passes month - 1 to
			// MonthDisplayHelper.
			oracle.host.today.setDate(year, month, day);
			
			// remember the selected day
			oracle.host.day = day;
			
			// propagate selected date to the host's listener
			if (oracle.host.listener != null) {
				oracle.host.listener.onDateSelected(year, month, day);
			}
		}
	}
}
