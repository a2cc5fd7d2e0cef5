/*
 * Handler subclass whose message handling only defers to the base class.
 */
package com.zennenor.android.rasmobile.util;

import android.os.Handler;
import android.os.Message;

final class MainHandler extends Handler
{
	@Override
	public final void handleMessage(Message message) 
	{
		super.handleMessage(message);
	}
}
