/*
 * On each text change, enables the save button when the activity reports its fields as filled and
 * disables it otherwise; the before and after callbacks do nothing.
 */
package com.zennenor.android.rasmobile.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class SiteGroupNameWatcher implements TextWatcher {
	
	private SiteGroupInfoActivity activity;
	
	SiteGroupNameWatcher(SiteGroupInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// nop.
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// nop.
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.saveButton.setEnabled(activity.isFilled());
	}

}
