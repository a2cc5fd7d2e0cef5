/*
 * Callback for CheckBoxRow, called only after a tap with the new state.
 */
package com.zennenor.android.rasmobile.activity.settingitem;

public interface ToggleListener {
	void onCheckedChanged(boolean checked);
}
