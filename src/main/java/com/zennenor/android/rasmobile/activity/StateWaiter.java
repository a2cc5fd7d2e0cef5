/*
 * Busy-waits on its own thread, checking every 10 ms, until the search state is -10 or -100. It
 * then broadcasts message 100160100 with null data. An interrupt is printed and the loop goes on.
 */
package com.zennenor.android.rasmobile.activity;

final class StateWaiter implements Runnable{

	@Override
	public final void run() {
		while (SearchStateHolder.getState() != -10 && SearchStateHolder.getState() != -100) {
			try {
				Thread.yield();
			    Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		MessageBaseActivity.broadcastMessage(100160100, null);
	}
}
