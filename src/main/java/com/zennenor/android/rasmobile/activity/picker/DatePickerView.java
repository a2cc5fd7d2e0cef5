/*
 * Turns WheelPickerView into a year/month/day picker. The constructor fills three label arrays,
 * adds a column for each, and installs DateChangeListener, which keeps the selected values in
 * package fields. setYear, setMonth and setDay turn a value into a row index and scroll to it,
 * ignoring out-of-range input. The selection fields change only when a column reports back.
 */
package com.zennenor.android.rasmobile.activity.picker;

import android.content.Context;

import com.zennenor.android.rasmobile.ValueHolder;

public final class DatePickerView extends WheelPickerView {
	
	String[] years = null;
	String[] months = null;
	String[] days = null;
	private int minYear = 0;
	private int maxYear = 0;
	private int yearCount = 0;
	int selectedYear = 0;
	int selectedMonth = 0;
	int selectedDay = 0;
	/**
	 * Outer listener; setListener stores here because DateChangeListener occupies the base
	 * listener slot.
	 */
	OnValueChangedListener listener2 = null;
	
	public final int getSelectedYear() {
		return this.selectedYear;
	}
	
	public final void setYear(int year) {
		if (year < this.minYear || year > this.maxYear) {
			return;
		}
		
		// The row index is the offset from minYear, so minYear + 5 selects row 5.
		this.scrollColumnTo(0, year - this.minYear);
	}
	
	@Override
	public final void setListener(OnValueChangedListener l) {
		this.listener2 = l;
	}
	
	public final int getSelectedMonth() {
		return this.selectedMonth;
	}
	
	public final void setMonth(int month) {
		if (month <= 0 || month > 12) {
			return;
		}
		
		this.scrollColumnTo(1, month - 1);
	}
	
	public final int getSelectedDay() {
		return this.selectedDay;
	}
	
	public final void setDay(int day) {
		if (day <= 0 || day > 31) {
			return;
		}
		
		this.scrollColumnTo(2, day - 1);
	}
	
	public DatePickerView(Context context) {
		super(context, null);
		this.minYear = 1990;
		this.maxYear = 2037;
		this.yearCount = this.maxYear - this.minYear + 1;
		this.years = new String[this.yearCount];
		
		for (int i = 0; i < this.yearCount; i++) {
			this.years[i] = (this.minYear + i) + "";
		}
		
		this.months = new String[12];
		
		for (int i = 0; i < 12; i++) {
			this.months[i] = (i + 1) + "";
		}
		
		this.days = new String[31];
		
		for (int i = 0; i < 31; i++) {
			this.days[i] = (i + 1) + "";
		}
		
		this.addColumn(this.years, 160);
		this.addColumn(this.months, 80);
		this.addColumn(this.days, 80);
		// WheelColumn defers these scrolls until it draws, so the selected fields keep their zero
		// defaults until then.
		this.scrollColumnTo(0, 2013 - this.minYear);
		this.scrollColumnTo(1, 12 - 1);
		this.scrollColumnTo(2, 31 - 1);
		// super.setListener is needed here: this class's override would put the handler in
		// listener2, not the slot ColumnChangeForwarder calls.
		super.setListener(new DateChangeListener(this));
	}
	
	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		//Fix height : 225dp
		int forHeight = (int)(ValueHolder.getScaledDensity(getContext()) * 225);
		// Forces the height to 225 scaled dp while keeping the parent's measure mode.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(forHeight, MeasureSpec.getMode(heightMeasureSpec)));
	}
}
