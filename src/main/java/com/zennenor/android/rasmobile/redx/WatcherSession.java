/*
 * Connects to one device through an RWatcher and adapts it to ConnectionSession. openWatcher
 * builds the connect call from the DeviceInfo, and stopWatching clears the camera list before
 * disconnecting. The watcher's onConnected and onDisconnected callbacks feed markConnected and
 * markDisconnected. Commands such as PTZ, alarm, beep and audio reach the watcher only while it
 * reports connected, and return false otherwise. videoLock and audioLock guard the started flags,
 * and channelCount is taken from the watcher's camera count on each connect.
 */
package com.zennenor.android.rasmobile.redx;

import com.zennenor.android.rasmobile.AppEvents;
import com.zennenor.android.rasmobile.util.AddressHolder;
import com.zennenor.android.rasmobile.util.ConfigValues;
import com.zennenor.android.rasmobile.util.EventConfig;
import com.zennenor.android.rasmobile.util.FenConnectionEvent;
import com.zennenor.android.rasmobile.util.ParseUtil;
import com.zennenor.android.rasmobile.util.ParseUtil.Events.AddressType;
import com.zennenor.android.rasmobile.util.ParseUtil.Events.Type;
import com.zennenor.android.rasmobile.util.WatchEndEvent;
import com.zennenor.android.rasmobile.util.WatchFailEvent;
import com.zennenor.android.rasmobile.util.WatchStartEvent;
import com.zennenor.android.redx.RAudioFormat;
import com.zennenor.android.redx.RDateTime;
import com.zennenor.android.redx.RDisconnectInfo;
import com.zennenor.android.redx.REvent;
import com.zennenor.android.redx.RMotionCommand;
import com.zennenor.android.redx.RNetworkUsage;
import com.zennenor.android.redx.RPtzPreset;
import com.zennenor.android.redx.RSize;
import com.zennenor.android.redx.RStatus;
import com.zennenor.android.redx.RString;
import com.zennenor.android.redx.RUpgradeDevice;
import com.zennenor.android.redx.RUpgradeFile;
import com.zennenor.android.redx.core.RCore;
import com.zennenor.android.redx.watcher.RWatcher;
import com.zennenor.android.redx.watcher.RWatcherListener;

import java.util.Arrays;

/**
 * Session over one RWatcher. It registers itself as the watcher's listener and forwards the
 * callbacks to the WatcherSessionListener, tagged with getSessionId().
 */
public class WatcherSession extends ConnectionSession implements RWatcherListener {
	// ============================================================
	private static final String TAG = WatcherSession.class.getSimpleName();
	// ============================================================
	// Members --------------------------------------------------
	private RWatcher watcher = null;

	/**
	 * Set in the constructor and cleared by releaseResources; every callback checks it for null.
	 */
	private WatcherSessionListener callback = null;

	/**
	 * Camera count read at each onConnected and zeroed by resetSession; clearChannels sizes its
	 * mask with it.
	 */
	private int channelCount = 0;
	/**
	 * Index of the first selected camera from setChannelMask, reset to 0 on connect; audio
	 * callbacks, audio formats and PTZ preset requests use it.
	 */
	private int currentChannel = 0;

	/**
	 * Null until the first setConfig runs resetSession, then replaced by each onStatusLoaded.
	 */
	private RStatus status = null;
	/**
	 * Set when the device connects with zero cameras; onDisconnected consumes it once to report
	 * reason 1 as -1000.
	 */
	private boolean zeroChannelFailure = false;

	private final Object videoLock = new Object();
	private boolean videoStarted = false;
	private final Object audioLock = new Object();
	private boolean audioStarted = false;

	/**
	 * Set only when startAudio succeeds on a channel at or past channelCount; e.g. with 4 cameras,
	 * channel 4 sets it and channel 2 does not.
	 */
	private boolean audioReady = false;
	/**
	 * Same rule as audioReady but set by startVideo; sendAudioData reads it to pick its size
	 * argument.
	 */
	private boolean videoReady = false;

	// ============================================================
	// Private Constructors -------------------------------------
	private WatcherSession(int sessionId,
						   ConnectionListener p2pListener,
						   WatcherSessionListener sessionListener) {
		super(sessionId, p2pListener);

		// One watcher per session: setConfig does not recreate it, and releaseResources releases
		// it and nulls it.
		this.watcher = new RWatcher();
		this.watcher.setListener(this);
		this.callback = sessionListener;
	}

	public static WatcherSession create(int sessionId,
									   ConnectionListener p2pListener,
									   WatcherSessionListener sessionListener) {
		return new WatcherSession(sessionId, p2pListener, sessionListener);
	}

	// ============================================================

	// ============================================================
	// State Checks -------------------------------------------
	public final boolean isVideoStarted() {
		synchronized (this.videoLock) {
			return this.videoStarted;
		}	// synchronized (this.videoLock)
	}

	public final boolean isAudioReady() {
		return this.audioReady;
	}
	// ============================================================

	// ============================================================
	// Commands -------------------------------------------
	public final void setRenderer(long time) {
		// Forwarded only while the watcher reports connected.
		if (this.watcher.isConnected()) {
			this.watcher.setRenderer(time);
		}	// if
	}
	// ============================================================

	// ============================================================
	@Override
	protected final boolean isRemoteSupported(int remoteSupportType) {
		return this.watcher.isSupported(remoteSupportType);
	}
	// ============================================================

	// ============================================================
	// Methods -------------------------------------------------
	public final boolean movePtzPreset(int channel, int value) {
		// The same guard applies to every command below: a null watcher or a disconnected watcher
		// gives false without calling it.
		return ((this.watcher != null)
				&& this.watcher.isConnected()) ?
				this.watcher.movePTZPreset(channel, value) : false;
	}

	public final boolean movePtz(int channel, int pan, int tilt) {
		return ((this.watcher != null)
				&& this.watcher.isConnected()) ?
				this.watcher.movePTZ(channel, pan, tilt) : false;
	}

	public final boolean sendMotionCommand(int n, RMotionCommand cmd) {
		return ((this.watcher != null)
				&& this.watcher.isConnected()) ?
				this.watcher.setMotionCommand(n, cmd) : false;
	}

	public final boolean setAlarmOut(int channel, boolean enable) {
		return ((this.watcher != null)
				&& this.watcher.isConnected()) ?
				this.watcher.setAlarmOut(channel, enable) : false;
	}

	public final boolean getNetworkUsage(RNetworkUsage usage) {
		return ((this.watcher != null)
				&& this.watcher.isConnected()) ?
				this.watcher.getNetworkUsage(usage) : false;
	}

	public final boolean setBeep(boolean enabled)
	{
		return ((this.watcher != null)
				&& this.watcher.isConnected()) ?
				this.watcher.setBeepControl(enabled) : false;
	}

	public final boolean sendAudioData(byte[] audioData,
									   int audioChannels,
									   int audioSize)
	{
		if ((this.watcher != null) && this.watcher.isConnected()) {
			// When videoReady is set, channelCount replaces audioSize; e.g. with 4 cameras and
			// videoReady set, 4 is passed whatever audioSize is.
			return this.watcher.sendAudio(audioData,
					audioChannels, this.videoReady ? this.channelCount : audioSize);
		}	// if
		return false;
	}
	// ============================================================

	// ============================================================
	public final boolean setChannelMask(boolean[] mask, int channels) {
		if ((this.watcher != null)
				&& this.watcher.isConnected()) {
			// The first selected camera becomes the current channel
			for (int i = 0; i < mask.length; i++) {
				// With no true entry, currentChannel keeps its previous value.
				if (mask[i]) {
					this.currentChannel = i;
					break;
				}
			}	// for

			return this.watcher.setCameraList(mask, channels);
		}	// if
		return false;
	}

	public final boolean connectAudio(int channel) {
		return ((this.watcher != null)
				&& this.watcher.isConnected()) ?
				this.watcher.connectAudio(channel) : false;
	}

	public final boolean usePtz(int cmd, int channel, int value) {
		return ((this.watcher != null)
				&& this.watcher.isConnected()) ?
				this.watcher.usePTZ(cmd, channel, value) : false;
	}

	public final boolean startAudio(int channel) {
		synchronized (this.audioLock) {
			if ((this.watcher != null) && this.watcher.isConnected()) {
				this.audioStarted = true;
				// The flag is replaced by the call's result while audioLock is still held, so
				// isAudioStarted callers wait until the result is known.
				this.audioStarted = this.watcher.startReceivingAudio(channel);
				if (this.audioStarted && (this.channelCount <= channel)) {
					this.audioReady = true;
				}	// if
				return this.audioStarted;
			}	// if
		} 	// synchronized (this.audioLock)
		return false;
	}

	public final void stopAudio(int channel) {
		synchronized (this.audioLock) {
			this.audioStarted = false;
			// audioStarted, and audioReady for a channel up to channelCount, are cleared even when
			// the watcher is gone or disconnected; the branch below clears audioReady for a
			// channel from channelCount up, after stopping.
			if (this.channelCount >= channel) {
				this.audioReady = false;
			}	// if
			if ((this.watcher != null) && this.watcher.isConnected()) {
				this.watcher.stopReceivingAudio(channel);
				if (this.channelCount <= channel) {
					this.audioReady = false;
				}	// if
			}	// if
		} 	// synchronized (this.audioLock)
	}

	public final boolean startVideo(int channel) {
		synchronized (this.videoLock) {
			if ((this.watcher != null) && this.watcher.isConnected()) {
				this.videoStarted = true;
				// Mirrors startAudio under videoLock: the result of startSendingAudio decides
				// videoStarted, and videoReady follows the same channel rule.
				this.videoStarted = this.watcher.startSendingAudio(channel);
				if (this.videoStarted && (this.channelCount <= channel)) {
					this.videoReady = true;
				}	// if
				return this.videoStarted;
			}	// if
		} 	// synchronized (this.videoLock)
		return false;
	}

	public final void stopVideo(int channel) {
		synchronized (this.videoLock) {
			// Unlike stopAudio, videoReady is cleared only in the connected branch, so a stop
			// while disconnected leaves it as it was.
			this.videoStarted = false;

			if ((this.watcher != null) && this.watcher.isConnected()) {
				this.watcher.stopSendingAudio(channel);
				if (this.channelCount <= channel) {
					this.videoReady = false;
				}	// if
			}	// if
		} 	// synchronized (this.videoLock)
	}
	// ============================================================

	// ============================================================
	// Protected Methods ---------------------------------------
	@Override
	protected final void resetSession() {
		// Called from setConfig, so each new site starts with no channels, no current camera and
		// an empty status.
		this.channelCount = 0;
		this.currentChannel = 0;
		this.status = new RStatus();

		this.zeroChannelFailure = false;
	}

	@Override
	protected final void releaseResources() {
		if (this.watcher != null) {
			// The callback is dropped and the watcher detached before release, so no further
			// listener calls reach the callback.
			this.callback = null;

			this.watcher.setListener((RWatcherListener)null);
			this.watcher.release();
			this.watcher = null;
		}	// if
	}
	// ============================================================

	// ============================================================
	// Protected Methods ---------------------------------------
	@Override
	protected final int openWatcher() {
		int result = -1;

		// After releaseResources the watcher is null, so connect and reconnect get -1.
		if (this.watcher == null)
			return result;
		// The timer is cleared here and started in onConnected, so elapsed time runs from the
		// connected callback to the disconnect.
		this.getTimer().reset();

		int addressType = this.getConfig().getActive() ? 1 : 0;

		// Record the watch attempt
		new WatchStartEvent();
		Type startType = Type.WATCH;
		AppEvents.getOemId();
		AddressType.fromREDConnectionType(addressType);
		ParseUtil.getInstance();
		ParseUtil.flush();

		// ========================================
		result = this.watcher.connect(this.getConfig().getActive() ? 1 : 0,
				this.getConfig().getDeviceModel(),
				this.getConfig().getStreamPort(),
				this.getConfig().getUsername(),
				this.getConfig().getPassword(),
				this.getConfig().getPortsMatch());
		// A negative result is the failure case and is returned unchanged to connect or reconnect.
		if (result < 0) {
			// Record the failed attempt
			new WatchFailEvent();
			Type failType = Type.WATCH;
			AppEvents.getOemId();
			AddressType.fromREDConnectionType(addressType);
			this.getConfig().getActive();
			ParseUtil.getInstance();
			ParseUtil.flush();
		}	// if
		// ========================================

		return result;
	}

	@Override
	protected final void stopWatching() {
		if (this.watcher != null) {
			// The all-false camera mask is sent first because clearChannels does nothing once the
			// watcher is disconnected.
			this.clearChannels();
			this.watcher.disconnect();
		}	// if
	}
	// ============================================================

	// ============================================================
	@Override
	protected final int getRemoteVersion() {
		// Returns the camera count. ConnectionSession stores it as the site's camera count and
		// passes it to onCameraChanged.
		return this.watcher.getCameraCount();
	}
	// ============================================================

	// ============================================================
	// RWatcherListener ----------------------------------------
	@Override
	public void onAudioConnected() {
		// The audio-connected event is reported through the callback's onAudioConnected.
		if (this.callback != null) {
			this.callback.onAudioConnected();
		}	// if
	}

	@Override
	public void onAudioDisconnected(int forced) {
		// The listener is told before the flags drop; any audio disconnect clears both video and
		// audio flags, whatever the forced value.
		if (this.callback != null) {
			this.callback.onAudioDisconnected(this.getSessionId(), this.currentChannel);
		}	// if

		// The video flags are cleared under videoLock and the audio flags under audioLock.
		synchronized (this.videoLock) {
			this.videoStarted = false;
			this.videoReady = false;
		}	// synchronized (this.videoLock)
		synchronized (this.audioLock) {
			this.audioStarted = false;
			this.audioReady = false;
		}	// synchronized (this.audioLock)
	}

	@Override
	public void onConnected() {
		this.currentChannel = 0;
		// channelCount is set before markConnected so listeners notified from it already see the
		// new count through getChannelCount.
		this.channelCount = this.watcher.getCameraCount();

		this.markConnected();
		// Started after markConnected; onDisconnected stops it and reads the elapsed seconds.
		this.getTimer().start();

		if (ParseUtil.getInstance().isEnabled()) {
			AddressHolder hold = new AddressHolder();
			AppEvents.getOemId();
			Type eventType = Type.WATCH;
			// Here the address type comes from getAddressType, not from the active flag used in
			// openWatcher.
			hold.addressType = AddressType.fromREDConnectionType(this.getConfig().getAddressType());
			this.watcher.getProductModel();
			ParseUtil.getInstance();
			ParseUtil.flush();
			if (AddressType.FEN == hold.addressType) {
				new FenConnectionEvent();
				AppEvents.getOemId();
				Type fenType = Type.WATCH;
				RCore.getInstance().getNatType();
				RCore.getInstance().getLocalNatType(this.getConfig().getDeviceModel());
				RCore.getInstance().getLastConnectionType();
				ParseUtil.getInstance();
				ParseUtil.flush();
			}	// if
		}	// if ENABLED

		// A device without cameras is dropped right away
		if (this.channelCount == 0) {
			this.zeroChannelFailure = true;
			// Trace for zero cameras: the flag is set, disconnect sees CONNECTED and calls
			// stopWatching, and when the watcher then reports reason 1, onDisconnected reports
			// -1000 instead.
			this.disconnect();
		}	// if
	}

	@Override
	public void onDisconnected(int reason, int forced, RDisconnectInfo info) {
		// Report a zero-camera disconnect with its own code
		if ((reason == 1) && this.zeroChannelFailure) {
			reason = -1000;
			// Cleared so the rewrite applies to one disconnect only.
			this.zeroChannelFailure = false;
		}	// if

		// The state is marked before the timer stops, so the listener hears of the disconnect
		// first.
		this.markDisconnected(reason, forced, info);

		this.getTimer().stop();
		boolean addressTypeActive = this.getConfig().getActive();
		// Reason 1 is the normal end and records elapsed seconds; any other reason, including the
		// rewritten -1000, takes the failure branch.
		if (reason == 1) {
			new WatchEndEvent();
			AppEvents.getOemId();
			Type eventType = Type.WATCH;
			this.getTimer().getElapsedSeconds();
			ParseUtil.getInstance();
			ParseUtil.flush();
		}	// if
		else {
			new WatchFailEvent();
			Type eventType = Type.WATCH;
			AppEvents.getOemId();
			AddressType.fromREDConnectionType(addressTypeActive ? 1 : 0);
			ParseUtil.getInstance();
			ParseUtil.flush();
			if (this.getConfig().getActive()) {
				ConfigValues configValues = new ConfigValues();
				configValues.type = Type.WATCH;
				configValues.oemIdType = AppEvents.getOemId();
				configValues.index = RCore.getInstance().getNatType();
				configValues.count = RCore.getInstance().getLocalNatType(this.getConfig().getDeviceModel());
				EventConfig eventConfig = new EventConfig(configValues);
				ParseUtil.getInstance();
				ParseUtil.flush();
				ParseUtil.getInstance();
				ParseUtil.flush();
			}	// if
		}	// else

		// Reset
		this.getTimer().reset();
	}

	@Override
	public void onEventLoaded(REvent ev) {
	}

	@Override
	public void onFrameLoaded(int camera,
							  RString filename,
							  RDateTime date,
							  long duration,
							  RSize size,
							  RSize frameSize) {
		if (this.callback != null) {
			// The camera index comes from the watcher as given, not from currentChannel.
			this.callback.onFrame(this.getSessionId(), camera, filename, date, duration, size, frameSize);
		}	// if
	}

	@Override
	public void onReceiveAudioData(byte[] data) {
		if (this.callback != null) {
			// Tagged with currentChannel, the first camera chosen in setChannelMask, not the
			// channel passed to startAudio.
			this.callback.onAudioData(this.getSessionId(), this.currentChannel, data);
		}	// if
	}

	@Override
	public void onReceivePasswordReissueAuthConfirmResponse(int ch,
															RString email1,
															RString email2) {

	}

	@Override
	public void onReceivePasswordReissueCancelResponse(int ch,
													   RString result) {
	}

	@Override
	public void onReceivePasswordReissueResponse(int ch,
												 RString email1,
												 RString email2) {
	}

	@Override
	public void onReceivePasswordReissueStartResponse(int ch,
													  RString result,
													  int sub) {

	}

	@Override
	public void onReceivePasswordReissueStatusResponse(int ch,
													   RString result,
													   int sub) {
	}

	@Override
	public void onReceivePtzAutoFocusBegin(int ch) {

	}

	@Override
	public void onReceivePtzAutoFocusEnd(int ch) {

	}

	@Override
	public void onReceivePtzPreset(int ch,
								   RPtzPreset[] list) {
		// A null list gives an empty array, so onPtzPresets is still called. Entries themselves must
		// not be null.
		String[] templist = new String[(list != null) ? list.length : 0];
		// Names are copied in list order, so index i of templist matches preset i.
		for (int i = 0; i < templist.length; i++)
			templist[i] = list[i].getName();
		if (this.callback != null) {
			this.callback.onPtzPresets(this.getSessionId(), ch, templist);
		}	// if
	}

	@Override
	public void onReceivePushEnabledResult(int ch) {

	}

	@Override
	public void onReceivePushEnabledStatus(boolean on) {

	}

	@Override
	public void onReceiveReceivingAudioFormat(RAudioFormat format) {
		if (this.callback != null) {
			this.callback.onReceivingAudioFormat(this.getSessionId(), this.currentChannel, format);
		}	// if
	}

	@Override
	public void onReceiveRemoteUpgradeDeviceCancel(int code,
												   int subCode) {

	}

	@Override
	public void onReceiveRemoteUpgradeDeviceCheck(int code,
												  RUpgradeDevice[] list) {

	}

	@Override
	public void onReceiveRemoteUpgradeDeviceFileInfos(RUpgradeFile[] list) {

	}

	@Override
	public void onReceiveRemoteUpgradeStatus(int type,
											 int major,
											 boolean flag,
											 int minor) {

	}

	@Override
	public void onReceiveSendingAudioFormat(RAudioFormat format) {
		if (this.callback != null) {
			this.callback.onSendingAudioFormat(this.getSessionId(), this.currentChannel, format);
		}	// if
	}

	@Override
	public void onStatusLoaded(RStatus status) {
		// Stored before the callback so getStatus called from inside it returns the new status.
		this.status = status;
		if (this.callback != null) {
			this.callback.onStatus(this.getSessionId(), this.status);
		}	// if
	}
	// ============================================================

	// ============================================================
	// Properties ----------------------------------------------
	public final RStatus getStatus() {
		return this.status;
	}

	public final int getChannelCount() {
		return this.channelCount;
	}
	// ============================================================

	// ============================================================
	// ============================================================
	public final void clearChannels() {
		if ((this.watcher != null) && this.watcher.isConnected()) {
			// The mask length equals channelCount, so with zero cameras an empty mask is sent.
			boolean[] newList = new boolean[this.channelCount];
			Arrays.fill(newList, false);
			this.watcher.setCameraList(newList, newList.length);
		}	// if
	}

	/**
	 * The answer arrives later through onReceivePtzPreset and reaches the callback as
	 * onPtzPresets.
	 */
	public final boolean requestPtzPresets() {
		return ((this.watcher != null) && this.watcher.isConnected()) ?
				this.watcher.requestPTZPresetList(this.currentChannel) : false;
	}

	public final void disconnectAudio() {
		if ((this.watcher != null) && this.watcher.isConnected()) {
			this.watcher.disconnectAudio();
		}	// if
	}

	public final boolean isAudioStarted() {
		synchronized (this.audioLock) {
			return this.audioStarted;
		}	// synchronized (this.audioLock)
	}
	// ============================================================
}
