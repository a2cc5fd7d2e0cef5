/*
 * Declares the callbacks an RWatcher client supplies through setListener. They cover connection,
 * frames, status, events, audio, push settings, PTZ presets and autofocus, password reissue and
 * remote upgrade results. Every method carries the same annotation as RWatcher's native members.
 */
package com.zennenor.android.redx.watcher;

import com.zennenor.android.redx.RAudioFormat;
import com.zennenor.android.redx.RDateTime;
import com.zennenor.android.redx.RDisconnectInfo;
import com.zennenor.android.redx.REvent;
import com.zennenor.android.redx.RPtzPreset;
import com.zennenor.android.redx.RSize;
import com.zennenor.android.redx.RStatus;
import com.zennenor.android.redx.RString;
import com.zennenor.android.redx.RUpgradeDevice;
import com.zennenor.android.redx.RUpgradeFile;
import com.zennenor.android.redx.annotation.JNIimplement;

@JNIimplement
public interface RWatcherListener {

	@JNIimplement
	void onConnected();

	/**
	 * startDateTime is an RDateTime, which DateConverter.toMillis turns into epoch milliseconds by
	 * reading its fields in the default time zone.
	 */
	@JNIimplement
	void onFrameLoaded(int channel, RString timezone, RDateTime startDateTime, long length, RSize size, RSize maxTextureSize);

	@JNIimplement
	void onStatusLoaded(RStatus status);

	@JNIimplement
	void onEventLoaded(REvent event);

	@JNIimplement
	void onDisconnected(int connectionType, int loginFailReason, RDisconnectInfo info);

	@JNIimplement
	void onAudioConnected();

	@JNIimplement
	void onAudioDisconnected(int reason);

	/**
	 * Receives a whole array, unlike RWatcher.sendAudio, which takes an offset and count along
	 * with its array.
	 */
	@JNIimplement
	void onReceiveAudioData(byte[] b);

	@JNIimplement
	void onReceiveReceivingAudioFormat(RAudioFormat format);

	@JNIimplement
	void onReceiveSendingAudioFormat(RAudioFormat format);

	@JNIimplement
	void onReceivePushEnabledStatus(boolean enabled);

	@JNIimplement
	void onReceivePushEnabledResult(int result);

	/**
	 * presetList holds RPtzPreset entries for the given channel; RWatcher.movePTZPreset takes a
	 * channel and a preset index.
	 */
	@JNIimplement
	void onReceivePtzPreset(int channel, RPtzPreset[] presetList);

	@JNIimplement
	void onReceivePtzAutoFocusBegin(int channel);

	@JNIimplement
	void onReceivePtzAutoFocusEnd(int chanenl);

	@JNIimplement
	void onReceivePasswordReissueResponse(int responseCode, RString authCodeReceiverInfo, RString serialNo);

	@JNIimplement
	void onReceivePasswordReissueStartResponse(int responseCode, RString serialNo, int maxTrialCount);

	@JNIimplement
	void onReceivePasswordReissueStatusResponse(int responseCode, RString authCodeReceiverInfo, int remainTrialCount);

	@JNIimplement
	void onReceivePasswordReissueCancelResponse(int responseCode, RString serialNo);

	@JNIimplement
	void onReceivePasswordReissueAuthConfirmResponse(int responseCode, RString serialNo, RString passwordResetCode);

	@JNIimplement
	void onReceiveRemoteUpgradeDeviceFileInfos(RUpgradeFile[] fileInfos);

	@JNIimplement
	void onReceiveRemoteUpgradeDeviceCheck(int remoteUpgradeStatus, RUpgradeDevice[] devices);

	@JNIimplement
	void onReceiveRemoteUpgradeDeviceCancel(int responseCode, int remoteUpgradeStatus);

    /**
     * Interface methods are public anyway, so the explicit public here makes this callback no
     * different from the others, and implementers declare it public like the rest.
     */
    @JNIimplement
    public void onReceiveRemoteUpgradeStatus(int responseCode, int upgradeProgress,
											 boolean isFinished, int remoteUpgradeStatus);
}
