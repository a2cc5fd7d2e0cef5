/*
 * Runnable that redraws the widgets through MainWidgetProvider.refreshAll while holding
 * MainWidgetProvider.lock, so the refresh is serialized with other code that takes that lock.
 */
package com.zennenor.android.widgetx;

final class ProviderUpdateTask implements Runnable {
	//
	// ==> Runnable Overriding.
	//
	@Override
	public final void run() {
		synchronized (MainWidgetProvider.lock) {
			MainWidgetProvider.refreshAll();
		}
	}
}
