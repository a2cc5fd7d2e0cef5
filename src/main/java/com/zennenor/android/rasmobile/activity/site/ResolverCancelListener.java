/*
 * Cancel listener for the resolver progress dialog; it does nothing, so cancelling the dialog has
 * no side effects here.
 */
package com.zennenor.android.rasmobile.activity.site;

import android.content.DialogInterface;

final class ResolverCancelListener implements DialogInterface.OnCancelListener
{
	
	
	ResolverCancelListener()
	{
		
	}

	@Override
	public final void onCancel(DialogInterface dialog)
	{
	}
}
