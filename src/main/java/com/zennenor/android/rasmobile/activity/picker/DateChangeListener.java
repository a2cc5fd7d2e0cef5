/*
 * Keeps DatePickerView's selected year, month and day in step with its three columns, then passes
 * each change to the picker's outer listener. A year or month change recomputes the month's
 * length, pulls the day back when it overshoots, and hides the day labels that month lacks.
 */
package com.zennenor.android.rasmobile.activity.picker;

import android.util.MonthDisplayHelper;

final class DateChangeListener implements OnValueChangedListener {
	private DatePickerView picker = null;
	
	DateChangeListener(DatePickerView picker) {
		super();
		this.picker = picker;
	}

	@Override
	public final void onValueChanged(int column, int value) {
		switch (column) {
			case 0: {// Year
				// value is a row index, so the year is parsed from that row's label text.
				this.picker.selectedYear = Integer.parseInt(this.picker.years[value]);
				// MonthDisplayHelper takes a zero-based month, hence selectedMonth - 1 for the
				// stored 1..12 value.
				MonthDisplayHelper mdh = new MonthDisplayHelper(this.picker.selectedYear, this.picker.selectedMonth - 1);
				int dayOfMonth = mdh.getNumberOfDaysInMonth();
				
				//Re-scroll to last position for day
				if (this.picker.selectedDay > dayOfMonth) {
					this.picker.scrollColumnTo(2, dayOfMonth - 1);
				}
				
				// Label ids equal row indices, so id i holds day i + 1; with 30 days, ids 28 and
				// 29 stay visible and id 30 (day 31) is hidden.
				for (int i = 28; i < 31; i++) {
					this.picker.setViewVisible(i, (i < dayOfMonth));
				}
				
				break;
			}
			case 1: {//Month
				this.picker.selectedMonth = Integer.parseInt(this.picker.months[value]);
				MonthDisplayHelper mdh = new MonthDisplayHelper(this.picker.selectedYear, this.picker.selectedMonth - 1);
				int dayOfMonth = mdh.getNumberOfDaysInMonth();
				
				//Re-scroll to last position for day
				if (this.picker.selectedDay > dayOfMonth) {
					this.picker.scrollColumnTo(2, dayOfMonth - 1);
				}
				
				for (int i = 28; i < 31; i++) {
					this.picker.setViewVisible(i, (i < dayOfMonth));
				}
				
				break;
			}
			case 2: {//Day
				this.picker.selectedDay = Integer.parseInt(this.picker.days[value]);
				break;
			}
		}
		
		// Runs after the fields are updated, so the outer listener reads the new values through
		// the getters.
		this.picker.listener2.onValueChanged(column, value);
	}
}
