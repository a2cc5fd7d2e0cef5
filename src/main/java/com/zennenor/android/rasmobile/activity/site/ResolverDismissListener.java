/*
 * Dismiss listener for the resolver progress dialog; it does nothing, so dismissing the dialog
 * triggers no extra work.
 */
package com.zennenor.android.rasmobile.activity.site;

import android.content.DialogInterface;

final class ResolverDismissListener implements DialogInterface.OnDismissListener
{
	
	
	ResolverDismissListener() 
	{
	}
	
	@Override
	public final void onDismiss(DialogInterface dialog)
	{
	}
}
