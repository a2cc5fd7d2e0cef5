/*
 * Callback that receives a column index and the row index now selected in it.
 */
package com.zennenor.android.rasmobile.activity.picker;

public interface OnValueChangedListener {
	public void onValueChanged(int column, int value);
}
