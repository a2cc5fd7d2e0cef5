/*
 * Keeps the owning WheelPicker's stored wheel values in step with wheel movement, then forwards
 * each change to the picker's own listener. The first wheel may use a key map instead of the
 * shared value strings.
 */
package com.zennenor.android.rasmobile.activity.picker;

final class PickerChangeListener implements OnValueChangedListener {

	private WheelPicker owner;

	PickerChangeListener(WheelPicker picker) {
		this.owner = picker;
	}

	@Override
	public final void onValueChanged(final int index, final int newValue) {
		// index 0, 1 and 2 select the first, second and third wheel
		switch (index) {
		case 0:
			// With a map, the stored value is the map key whose entry equals newValue; otherwise
			// the wheel position indexes the parsed string array.
			if (owner.firstWheelMap != null) {
				owner.firstValue = owner.firstWheelMap.keyAt(owner.firstWheelMap.indexOfValue(newValue));
			} else {
				owner.firstValue = Integer.parseInt(WheelPicker.firstWheelValues[newValue]);
			}
			break;
		case 1:
			owner.secondValue = Integer.parseInt(WheelPicker.secondWheelValues[newValue]);
			break;
		case 2:
			owner.thirdValue = Integer.parseInt(WheelPicker.thirdWheelValues[newValue]);
		}

		// Called after the field update, so the listener already sees the new value; an index
		// outside 0 to 2 still reaches it with no field changed.
		owner.listener.onValueChanged(index, newValue);

		return;
	}

}
