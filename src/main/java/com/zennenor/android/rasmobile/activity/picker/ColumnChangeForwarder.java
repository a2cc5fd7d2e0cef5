/*
 * Relays a WheelColumn's newly selected row index to the owning WheelPickerView's listener, tagged
 * with the column index fixed when the forwarder is built, and drops the change when no listener
 * is set.
 */
package com.zennenor.android.rasmobile.activity.picker;

final class ColumnChangeForwarder {
	private WheelPickerView picker = null;
	private int column = -1;
	
	ColumnChangeForwarder(WheelPickerView picker, int column) {
		this.picker = picker;
		this.column = column;
	}
	
	public final void forwardValue(int value) {
		if (this.picker.listener != null) {
			this.picker.listener.onValueChanged(this.column, value);
		}
	}
}
