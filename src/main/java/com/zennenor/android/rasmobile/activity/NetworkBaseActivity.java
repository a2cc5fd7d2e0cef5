/*
 * Runs an activity's network connections, one request code per connection. It shows a spinner,
 * checks which network links are up, and then either shows a blocking alert or hands the request
 * to a ConnectionThread. It also records how each request ended and reports disconnects. Three
 * pieces of state are shared across threads, each under its own monitor: `progressDialog` under
 * `lock`, the per-request DisconnectStatus map under `requestStates`, and the per-request threads
 * under `progressThreads`. `onCreate` must run before `notifyDisconnected`, because that method
 * posts to the `disconnectHandler` that `onCreate` builds. `onDestroy` ends the session of every
 * recorded request code.
 */
package com.zennenor.android.rasmobile.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;

import com.zennenor.android.rasmobile.AppEvents;
import com.zennenor.android.rasmobile.activity.dialog.DialogManager;
import com.zennenor.android.rasmobile.store.ListItem;
import com.zennenor.android.rasmobile.store.Settings2;
import com.zennenor.android.rasmobile.util.DisconnectMessages;
import com.zennenor.android.rasmobile.util.NetworkUtil;
import com.zennenor.android.redx.RDisconnectInfo;
import com.siemens.android.ras.R;

/**
 * Subclasses supply the connect, failure, cancel and session-end callbacks, which the final
 * methods here call as requests progress.
 */
public abstract class NetworkBaseActivity extends MessageBaseActivity {

	private static String TAG = NetworkBaseActivity.class.getSimpleName();

	// ---------------------------------------------------------------------------------------------
	// Progress Dialog
	// ---------------------------------------------------------------------------------------------
	private final Object lock = new Object();
	private ProgressDialog progressDialog = null;
	/**
	 * Maps a request code to its ConnectionThread; every access in this class holds this map's own
	 * monitor.
	 */
	SparseArray<ConnectionThread> progressThreads = new SparseArray<ConnectionThread>();
	/**
	 * Maps a request code to its DisconnectStatus; a code with no entry counts as idle, complete
	 * and status 0 in the getters below.
	 */
	private SparseArray<DisconnectStatus> requestStates = new SparseArray<DisconnectStatus>();

	// ---------------------------------------------------------------------------------------------
	// Connection State Getter
	// ---------------------------------------------------------------------------------------------
	ConnectionStateProvider callback = null;

	// ---------------------------------------------------------------------------------------------
	// Handlers
	// ---------------------------------------------------------------------------------------------
	private Handler uiHandler = null;
	Handler connectionHandler = null;
	private Handler disconnectHandler = null;

	/**
	 * A code that was never prepared reports idle (true); otherwise the answer comes from the
	 * status's own finished flag.
	 */
	private boolean isIdle(int request) {
		boolean idle = true;
		synchronized (requestStates) {
			DisconnectStatus status = requestStates.get(request);
			if (status != null) {
				idle = status.isFinished();
			}
		}
		return idle;
	}
	
	/**
	 * Reuses and resets an existing status instead of replacing it, so each request code keeps one
	 * DisconnectStatus object for the life of the map.
	 */
	private void prepareState(int requestCode) {
		synchronized (requestStates) {
			DisconnectStatus status = requestStates.get(requestCode);
			if (status != null) {
				status.reset();
			}
			else {
				status = new DisconnectStatus();
			}
			requestStates.put(requestCode, status);
		}
	}
	
	private boolean hasState(int requestCode) {
		boolean result = false;
		synchronized (requestStates) {
			result = requestStates.get(requestCode) != null;
		}
		return result;
	}
	
	/**
	 * Silently ignored for a code with no status, so it only takes effect after `prepareState`
	 * (via `connect` or `finishRequest`) has created one.
	 */
	public final void setDisconnectInfo(int requestCode, int errorCode, RDisconnectInfo info) {
		synchronized (requestStates) {
			DisconnectStatus status = requestStates.get(requestCode);
			if (status != null) {
				status.setDisconnectInfo(errorCode, info);
			}
		}
	}

	/**
	 * Runs the steps in order: prepare the request state, show the spinner, check the links, then
	 * either show an alert and dismiss the spinner, or register a ConnectionThread for
	 * `connectType`.
	 */
	public final void connect(final Context context, final int connectType, final ListItem site) {
		prepareState(connectType);
		// create connection waiting progress dialog.
		synchronized (lock) {
			// Only the first caller builds a dialog. A later `connect` while it is still showing
			// reuses it, and its cancel listener stays bound to the first call's `connectType`.
			if (progressDialog == null) {
				ProgressDialog dialog = new ProgressDialog(context);
				dialog.setCanceledOnTouchOutside(false);
				dialog.setOnDismissListener(new EmptyDismissListener2());
				dialog.setOnCancelListener(new CancelListener(this, connectType));
				synchronized (requestStates) {
					DisconnectStatus state = requestStates.get(connectType);
					if (state != null) {
						state.reset();
					}
				}
				dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				dialog.setMessage(context.getString(R.string.RS_CONNECTING));
				dialog.show();
				progressDialog = dialog;
			}
		}

		// check network connection.
		boolean isNetworkAvaialble = true;
		String siteName = site.getName();
		// When an Ethernet link is up, every check below is skipped and
		// the connection goes ahead.
		boolean ethernetConnected = NetworkUtil.isEthernetConnected();
		boolean disabledCellular = !Settings2.getInstance().isCellularDataAllowed();
		boolean wifiConnected = NetworkUtil.isWifiConnected();
		boolean mobileDataConnected = NetworkUtil.isMobileDataConnected();
		boolean wimaxConnected = NetworkUtil.isWimaxConnected();
		// Worked cases with no Ethernet link: if Wi-Fi, mobile and WiMax are all down, the
		// no-network alert is shown. If cellular use is disallowed and only mobile is up, the
		// not-permitted alert is shown. If Wi-Fi and mobile are both up, the connection proceeds,
		// because Wi-Fi makes the cellular rule not apply.
		if (!ethernetConnected) {
			if (!wifiConnected && !mobileDataConnected && !wimaxConnected) {
				isNetworkAvaialble = false;
				if (!ethernetConnected) {
					if (DialogManager.getInstance().isShowing()) {
						DialogManager.getInstance().dismiss();
					}
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setCancelable(false);
					builder.setIcon(android.R.drawable.ic_dialog_alert);
					builder.setTitle(R.string.RS_NO_NETWORK_CONNECTION);
					String message	= String.format(context.getString(R.string.RS_NO_NETWORK_CONNECTION_MSG), AppEvents.getAppName(), siteName);
					builder.setMessage(message);
					builder.setPositiveButton(context.getString(R.string.RS_OK), new FinishOnDismissListener(this));
					builder.show();
					// The spinner is dismissed after the alert is shown, so no request is left
					// waiting behind it.
					dismissProgressDialog();
				}
			}
			else if ((disabledCellular) && (!wifiConnected) && ((mobileDataConnected) || (wimaxConnected))) {
				isNetworkAvaialble = false;
				// Mobile (or WiMax) connection blocked.
				AlertDialog.Builder builder2 = new AlertDialog.Builder(context);
				builder2.setCancelable(false);
				builder2.setIcon(android.R.drawable.ic_dialog_alert);
				builder2.setTitle(R.string.RS_CONNECTION_NOT_PERMITTED);
				String message	= String.format(context.getString(R.string.RS_CELLULAR_USAGE_WARNING_MSG_ANDROID), AppEvents.getAppName(), siteName);
				builder2.setMessage(message);
				builder2.setPositiveButton(context.getString(R.string.RS_OK), new FinishOnClickListener(this));
				builder2.show();
				dismissProgressDialog();
			}
		}

		if (isNetworkAvaialble) {
			// there is a valid network connection, then proceed to the next step.
			ConnectionThread thread = new ConnectionThread(this);
			thread.setConnectType(connectType);
			thread.setSite(site);
			ConnectionThread.prepare();
			synchronized (progressThreads) {
				// Only when the map is empty is the new thread started here. Otherwise it is
				// stored without being started. Example: keys {1, 2} with connectType 2 removes 1,
				// then the put replaces 2. Keys {1} with connectType 2 removes nothing and leaves
				// {1, 2}.
				if (progressThreads.size() == 0) {
					Log.w(TAG, "mProgressThread.size() == 0");
					progressThreads.put(connectType, thread);
					progressThreads.get(connectType).start();
				}
				else {
					Log.w(TAG, "mProgressThread.size() != 0");
					if (1 < progressThreads.size()) {
						int headCode = connectType;
						// walk backwards so that removing an entry does not skip the next one
						for (int i = progressThreads.size() - 1; i >= 0; i--) {
							int key = progressThreads.keyAt(i);
							if (key != headCode) {
								Log.w(TAG, "mProgressThread remove " + key);
								progressThreads.remove(key);
							}
						}
					}
					progressThreads.put(connectType, thread);
				}
			}
		}
	}	
	
	/**
	 * Error code 1 produces no dialog at all. Codes 1003 and 35 build the message from the
	 * provider's current and site states when a provider is given. Every other code, or a null
	 * provider, uses the message for the code and `info`.
	 */
	public final void showErrorDialog(Context context, String title, int errorCode, RDisconnectInfo info, ConnectionStateProvider provider) {
		boolean fenUnavailableMessage = 1 != errorCode;
		if (fenUnavailableMessage) {
			DialogManager dialogManager	= DialogManager.getInstance();
			if (dialogManager.isShowing()) {
				dialogManager.dismiss();
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setCancelable(false);
			builder.setIcon(android.R.drawable.ic_dialog_alert);
			builder.setTitle(title);

		  	boolean fetchDiagnose = 1003 == errorCode || 35 == errorCode;
			if (provider != null && (fetchDiagnose)) {
				int currentState = provider.getCurrentState();
				int siteState = provider.getSiteState();
				String msg = DisconnectMessages.getFenUnavailableMessage(currentState, siteState);
				builder.setMessage(msg);
			}
			else {
				builder.setMessage(DisconnectMessages.getDisconnectMessage(errorCode, info));
			}
			DialogInterface.OnClickListener listener = new FinishClickListener(this);
			builder.setPositiveButton(this.getString(R.string.RS_OK), listener);
			builder.show();
		}
	}
	
	/**
	 * Any dialog held by DialogManager is closed first, so only this alert remains; the caller's
	 * listener handles the OK button.
	 */
	public final void showDialog(Context context, String title, String message, DialogInterface.OnClickListener listener) {
		DialogManager dialogManager	= DialogManager.getInstance();
		if (dialogManager.isShowing()) {
			dialogManager.dismiss();
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setCancelable(false);
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton(this.getString(R.string.RS_OK), listener);
		builder.show();
	}
	
	protected final void setCallback(ConnectionStateProvider provider) {
		callback = provider;
	}
	
	public abstract boolean handleConnect(ListItem site, int resultCode);
	
	/**
	 * Records the result first. While any thread is registered, that code's thread is set to state
	 * 3 and no message is posted. With no threads, a message is posted to `disconnectHandler` only
	 * if the code has a status and the activity is not finishing; `info` is attached only when it
	 * is non-null.
	 */
	public final void notifyDisconnected(int requestCode, int resultCode, RDisconnectInfo info) {
		setDisconnectInfo(requestCode, resultCode, info);
		boolean notify = false;
		synchronized (progressThreads) {
			if (0 < progressThreads.size()) {
				progressThreads.get(requestCode).setState(3);
				notify = false;
			}
			else {
				notify = hasState(requestCode);
			}
		}
		
		if (notify) {
			if (!isFinishing()) {
				Message msg = disconnectHandler.obtainMessage();
				Bundle msgData = new Bundle();
				msgData.putInt("DISCONNECTED_REASON", resultCode);
				if (info != null) {
					msgData.putParcelable("DISCONNECTED_INFO_ATTACHMENT", info);
				}
				msg.setData(msgData);
				disconnectHandler.sendMessage(msg);
			}
		}
	}

	public final int getStatusCode(int requestCode) {
		int result = 0;
		synchronized (requestStates) {
			DisconnectStatus status = requestStates.get(requestCode);
			if (status != null) {
				result = status.getErrorCode();
			}
		}
		return result;
	}
	
	public final RDisconnectInfo getDisconnectInfo(int requestCode) {
		RDisconnectInfo result = null;
		synchronized (requestStates) {
			DisconnectStatus status = requestStates.get(requestCode);
			if (status != null) {
				result = status.getDisconnectInfo();
			}
		}
		return result;
	}
	
	/**
	 * Returns true for a code with no status, just as `isIdle` does.
	 */
	public final boolean isComplete(int requestCode) {
		boolean result = true;
		synchronized (requestStates) {
			DisconnectStatus status = requestStates.get(requestCode);
			if (status != null) {
				result = status.isStopped();
			}
		}
		return result;
	}

	
	public final void markCancelled(int requestCode) {
		synchronized (requestStates) {
			DisconnectStatus status = requestStates.get(requestCode);
			if (status != null) {
				status.markStopped(true);
			}
		}
	}
	
	public final void markFinished(int requestCode) {
		synchronized (requestStates) {
			DisconnectStatus status = requestStates.get(requestCode);
			if (status != null) {
				status.markFinished(true);
			}
		}
	}

	public abstract boolean onSessionEnd(int request);
	
	public abstract void onConnectFailed(int retCode);
	
	public abstract void onConnectCancelled(int requestCode);

	
	/**
	 * Takes the dialog and clears the field under the lock, then dismisses it outside the lock.
	 * Two concurrent callers therefore dismiss it at most once.
	 */
	public final void dismissProgressDialog() {
		ProgressDialog dialog = null;
		synchronized (lock) {
			dialog = progressDialog;
			progressDialog = null;
		}
		if (dialog != null) {
			dialog.dismiss();
		}
	}
	
	/**
	 * `prepareState` runs first, so the idle check always sees an existing status that has just
	 * been reset. In the idle branch the request is marked cancelled, its info is cleared with
	 * code 0, its thread (if any threads are registered) is set to state 3, and `onSessionEnd` is
	 * called. Otherwise only the thread is moved to state 2.
	 */
	public final void finishRequest(int request) {
		prepareState(request);
		if (isIdle(request)) {
			markCancelled(request);
			setDisconnectInfo(request, 0, null);
			synchronized (progressThreads) {
				if (0 < progressThreads.size()) {
					progressThreads.get(request).setState(3);
				}
			}
			onSessionEnd(request);
		}
		else {
			synchronized (progressThreads) {
				if (0 < progressThreads.size()) {
					progressThreads.get(request).setState(2);
				}
			}
		}
	}
	
	public final Handler getUiHandler() {
		return uiHandler;
	}
	
	/**
	 * Unlike `finishRequest`, this does not reset the state or touch the threads; it only marks
	 * the status finished and ends the session.
	 */
	public final void abortRequest(int request) {
		markFinished(request);
		onSessionEnd(request);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@SuppressLint("HandlerLeak")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		uiHandler = new Handler();
		
		// ---------- Connection handler. ----------
		connectionHandler = new ConnectionHandler(this,this);
		
		// ---------- disconnection handler. ----------
		disconnectHandler = new DisconnectHandler(this);
	}

	@Override
	protected void onDestroy() {
		// `onSessionEnd` runs while the `requestStates` monitor is held; Java monitors are
		// reentrant, so callbacks on this thread can still call the locked getters. After the
		// clear, every code reads as idle, complete and status 0.
		synchronized (requestStates) {
			for (int i = 0, s = requestStates.size(); i < s; i++) {
				int keyAt = requestStates.keyAt(i);
				onSessionEnd(keyAt);
			}
			requestStates.clear();
		}
		super.onDestroy();
	}
}
