/*
 * Handles disconnect messages on its Looper's thread. Reason 1 finishes the activity, and any
 * other reason shows the connection-failed dialog with that code and the attached info.
 */
package com.zennenor.android.rasmobile.activity;

import android.os.Handler;
import android.os.Message;

import com.zennenor.android.redx.RDisconnectInfo;
import com.siemens.android.ras.R;

final class DisconnectHandler extends Handler
{
	private NetworkBaseActivity activity;

	DisconnectHandler(NetworkBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// getInt yields 0 when the key is absent, so a message without a reason shows the dialog
		// with code 0.
		int errorCode = msg.getData().getInt("DISCONNECTED_REASON");
		RDisconnectInfo disconnectInfo = msg.getData().getParcelable("DISCONNECTED_INFO_ATTACHMENT");

		if (errorCode == 1) {
			activity.finish();
		} else {
			activity.showErrorDialog(activity, activity.getString(R.string.RS_CONNECTION_FAILED), errorCode, disconnectInfo, activity.callback);
		}
	}
}
