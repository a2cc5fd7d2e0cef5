/*
 * Passes a click on to the activity's onDone. This lets the Done button reach that protected
 * callback from a separate class in the same package.
 */
package com.zennenor.android.rasmobile.activity.password;

import android.view.View;

final class DoneClickListener implements View.OnClickListener {
	private PasswordLockBaseActivity activity;

	DoneClickListener(final PasswordLockBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		activity.onDone();
	}
}
