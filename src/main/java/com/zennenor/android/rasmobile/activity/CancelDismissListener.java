/*
 * Closes the dialog when any of its buttons is clicked, with no other effect and no use of which
 * button it was.
 */
package com.zennenor.android.rasmobile.activity;

import android.content.DialogInterface;

final class CancelDismissListener implements DialogInterface.OnClickListener {
		
	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		dialogInterface.dismiss();
	}
	
}
