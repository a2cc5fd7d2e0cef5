/*
 * Closes the dialog when one of its buttons is clicked and does nothing more.
 */
package com.zennenor.android.rasmobile.activity;

import android.content.DialogInterface;

final class ErrorDismissListener implements DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
}
