package com.zennenor.android.rasmobile.activity.picker;

import android.content.Context;
import android.util.SparseIntArray;

/**
 * Three columns: hours 0–23, minutes 0–59 and seconds 0–59. With an hour mask, hours whose flag is
 * false are hidden and firstWheelMap maps each shown hour to its row. The selected fields hold
 * label numbers set by PickerChangeListener.
 */
public final class WheelPicker extends WheelPickerView {

	static final String[] firstWheelValues = new String[24];
	static final String[] secondWheelValues = new String[60];
	static final String[] thirdWheelValues = new String[60];

	static {
		for (int i = 0; i < 24; i++) {
			firstWheelValues[i] = i + "";
		}
		for (int i = 0; i < 60; i++) {
			secondWheelValues[i] = i + "";
			thirdWheelValues[i] = i + "";
		}
	}

	/**
	 * The caller's listener. The inherited slot holds PickerChangeListener, which forwards to it.
	 */
	OnValueChangedListener listener = null;
	SparseIntArray firstWheelMap = null;
	int firstValue = 0;
	int secondValue = 0;
	int thirdValue = 0;

	/**
	 * enabledHours may be null, which shows every hour.
	 */
	public WheelPicker(Context context, boolean[] enabledHours) {
		super(context, null);

		// Widths are in dp, one 80 dp column each, like the value cells above the picker.
		this.addColumn(firstWheelValues, 80);
		this.addColumn(secondWheelValues, 80);
		this.addColumn(thirdWheelValues, 80);

		if (enabledHours != null) {
			firstWheelMap = new SparseIntArray();
			int row = 0;
			for (int hour = 0; hour < firstWheelValues.length; hour++) {
				if (hour < enabledHours.length && enabledHours[hour]) {
					firstWheelMap.put(hour, row++);
				} else {
					setFirstColumnViewVisible(hour, GONE);
				}
			}
		}
		super.setListener(new PickerChangeListener(this));
	}

	@Override
	public final void setListener(OnValueChangedListener l) {
		this.listener = l;
	}

	public final void setHour(int hour) {
		this.firstValue = hour;
		this.scrollColumnTo(0, (firstWheelMap != null) ? firstWheelMap.get(hour) : hour);
	}

	public final void setMinute(int minute) {
		this.secondValue = minute;
		this.scrollColumnTo(1, minute);
	}

	public final void setSecond(int second) {
		this.thirdValue = second;
		this.scrollColumnTo(2, second);
	}

	public final int getSelectedHour() {
		return this.firstValue;
	}

	public final int getSelectedMinute() {
		return this.secondValue;
	}

	public final int getSelectedSecond() {
		return this.thirdValue;
	}
}
