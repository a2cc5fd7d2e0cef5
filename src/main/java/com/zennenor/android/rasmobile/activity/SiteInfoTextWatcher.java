/*
 * On each text change, enables both the save button and the push check box row only when the name,
 * address, watch port and user id all pass the activity's checks; if any one fails, both are
 * disabled together.
 */
package com.zennenor.android.rasmobile.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.zennenor.android.rasmobile.activity.settingitem.CheckBoxRow;

final class SiteInfoTextWatcher implements TextWatcher {
	
	private SiteInfoActivity activity;
	
	SiteInfoTextWatcher(SiteInfoActivity activity) {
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
		boolean nameFilled = activity.validateName();
		boolean ipFilled = activity.hasAddress();
		boolean portFilled = activity.validateWatchPort();
		boolean userInfoFilled = activity.hasUserId();
		
		// If no row with this id is found, neither the save button nor the row is changed by this
		// edit.
		CheckBoxRow statePushEnabled = (CheckBoxRow) activity.findViewById(11212021);
		
		if (statePushEnabled != null) {
			if (nameFilled != false && ipFilled != false && portFilled != false && userInfoFilled != false) {
				activity.saveButton.setEnabled(true);
				statePushEnabled.setEnabled(true);
			} else {
				activity.saveButton.setEnabled(false);
				statePushEnabled.setEnabled(false);
			}
		}
	}

}
