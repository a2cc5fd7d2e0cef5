/*
 * Runnable that dispatch posts for UpdateImage; on the worker thread it calls refreshWidget for
 * the message's widget id.
 */
package com.zennenor.android.widgetx;

import android.content.Context;

final class RefreshWidgetTask implements Runnable {
	
	private Context context;
	private WidgetIntent message;

	RefreshWidgetTask(Context context, WidgetIntent message) {
		this.context = context;
		this.message = message;
	}

	@Override
	public final void run() {
		MainWidgetProvider.refreshWidget(context, message.widgetId);
	}

}
