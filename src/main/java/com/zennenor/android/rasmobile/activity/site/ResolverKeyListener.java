/*
 * Key listener for the resolver progress dialog. A Back press during an active scan becomes a
 * cancellation: it stops the scanner, switches the dialog text to the stopped message, sets the
 * shared cancelled flag and empties the pending name list.
 */
package com.zennenor.android.rasmobile.activity.site;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class ResolverKeyListener implements DialogInterface.OnKeyListener
{
	
	private String msg;
	private SiteMacAddressResolver resolver;
	
	ResolverKeyListener(SiteMacAddressResolver resolver, String msg)
	{
		this.resolver = resolver;
		this.msg = msg;
	}
	
	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
	{
        if (keyCode == KeyEvent.KEYCODE_BACK &&
            resolver.scanner != null &&
            resolver.scanner.isScanStarted())
        {
            resolver.scanner.cancelScan();
            SiteMacAddressResolver.progressDialog.setMessage(msg);
            SiteMacAddressResolver.cancelled = true;
            SiteMacAddressResolver.pendingMacs.clear();
            // Returning true consumes the Back key so it does not also cancel the dialog; in every
            // other case false leaves the key to default handling.
            return true;
        }
        return false;
	}
}
