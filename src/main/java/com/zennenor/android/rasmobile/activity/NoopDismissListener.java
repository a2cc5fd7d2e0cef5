/*
 * A dismiss listener that does nothing, for dialogs whose dismissal needs no action.
 */
package com.zennenor.android.rasmobile.activity;

import android.content.DialogInterface;

final class NoopDismissListener implements DialogInterface.OnDismissListener {

	@Override
	public final void onDismiss(DialogInterface dialog) {
		// nop.
	}

}
