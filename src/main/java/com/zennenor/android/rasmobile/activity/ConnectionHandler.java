package com.zennenor.android.rasmobile.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.siemens.android.ras.R;

/**
 * Only a failed connection thread leads to a dialog, and only when isComplete returns
 * false. Every other thread state is ignored.
 */
final class ConnectionHandler extends Handler
{
	private NetworkBaseActivity activity;
	private Context context;

	ConnectionHandler(NetworkBaseActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public final void handleMessage(Message msg) {
		// A missing key reads as 0.
		int connectType = msg.getData().getInt("CONNECT_TYPE");
		int state = msg.getData().getInt("THREAD_STATE");
		if (state == ConnectionThread.STATE_FAILED) {
			synchronized (activity.progressThreads) {
				activity.progressThreads.size();
			}
			if (!activity.isComplete(connectType)) {
				activity.showErrorDialog(context, activity.getString(R.string.RS_CONNECTION_FAILED), activity.getStatusCode(connectType), activity.getDisconnectInfo(connectType), activity.callback);
			}
		}
	}
}
