/*
 * A cancel listener that does nothing, for dialogs whose cancel needs no action.
 */
package com.zennenor.android.rasmobile.activity;

import android.content.DialogInterface;

final class NoopCancelListener implements DialogInterface.OnCancelListener {

	@Override
	public final void onCancel(DialogInterface dialog) {
		// nop.
	}

}
