/*
 * run turns this thread into a message loop, but post sends runnables to one shared MainHandler
 * instead. That handler is bound to the looper of whichever thread first loads this class.
 */
package com.zennenor.android.rasmobile.util;

import android.os.Handler;
import android.os.Looper;

public final class LooperThread extends Thread 
{
	// handler the runnables are posted to
	private static Handler handler = new MainHandler();
	
	
	public static void post(Runnable runnable)
	{
		handler.post(runnable);
	}

	@Override
	public final void run() 
	{
		super.run();
		
		// prepare must come before loop, which blocks until the looper quits.
		Looper.prepare();
		Looper.loop();
	}
}
