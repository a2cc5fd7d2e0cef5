/*
 * Click handler for CheckBoxRow's button: flips the row's state, then tells the row's listener.
 */
package com.zennenor.android.rasmobile.activity.settingitem;

import android.view.View;

final class ToggleClickListener implements View.OnClickListener {

	private CheckBoxRow owner;

	ToggleClickListener(CheckBoxRow parent) {
		owner = parent;
	}

	@Override
	public final void onClick(View v) {

		// setChecked runs first, so the listener gets the new state.
		owner.setChecked(!(owner.checked));
		if (owner.listener != null) {
			owner.listener.onCheckedChanged(owner.checked);
		}
	}

}
