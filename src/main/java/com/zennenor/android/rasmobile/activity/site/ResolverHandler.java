/*
 * Handler subclass whose message handling only defers to the default Handler behaviour.
 */
package com.zennenor.android.rasmobile.activity.site;

import android.os.Handler;
import android.os.Message;

final class ResolverHandler extends Handler 
{
	
	@Override
	public final void handleMessage(Message msg)
	{
		super.handleMessage(msg);
	}
}
