/*
 * Wraps one native object whose handle is created in the constructor and held in _peer. The public
 * methods pass their arguments, mostly unchanged, to private native methods and return their
 * results. The listener given to setListener is kept in _listener, and RWatcherListener declares
 * its callbacks. connect turns its strings into RString objects first, and setCameraList makes the
 * mask and its length agree. release disconnects when needed and then destroys the handle;
 * finalize calls release again, and the zero check stops the handle from being destroyed twice.
 */
package com.zennenor.android.redx.watcher;

import com.zennenor.android.redx.RMotionCommand;
import com.zennenor.android.redx.RNetworkUsage;
import com.zennenor.android.redx.RString;
import com.zennenor.android.redx.RUpgradeFile;
import com.zennenor.android.redx.annotation.JNIimplement;

import java.util.Arrays;

/**
 * Enable you to connect a system, observe medias data and control a device physically.
 */
@JNIimplement
public class RWatcher {

    private static final String TAG = RWatcher.class.getSimpleName();

    /**
     * Handle returned by create(); zero means the native object has been destroyed, and release
     * tests it so destroy runs at most once per instance.
     */
    @JNIimplement
    private long _peer = 0;
    /**
     * Written only by setListener in this class; null until then.
     */
    @JNIimplement
    private RWatcherListener _listener = null;

    /**
     * Allocates the native object as soon as the wrapper exists, so each instance owns a handle
     * until release.
     */
    @JNIimplement
    public RWatcher() {
        _peer = create();
    }

    @JNIimplement
    private native long create();

    @JNIimplement
    private native void destroy(long peer);

    @JNIimplement
    private native int nativeConnect(int type, RString address, int port,
                               RString username, RString password,
                               boolean keepalive, boolean reset);

    @JNIimplement
    private native int nativeProductModel();

    @JNIimplement
    private native int nativeCameraCount();

    @JNIimplement
    private native void nativeSetRenderer(long renderer);

    @JNIimplement
    private native void nativeSetRegulateFrame(int frameCnt);

    @JNIimplement
    private native boolean nativeIsSupport(int extension);

    @JNIimplement
    private native boolean nativeMovePTZPreset(int channel, int preset);

    @JNIimplement
    private native boolean nativeMovePTZ(int channel, int pan, int tilt);

    @JNIimplement
    private native boolean nativeUsePTZ(int channel, int cmd, int param);

    @JNIimplement
    private native boolean nativeSetMotionCommand(int channel, RMotionCommand motionCommand);

	@JNIimplement
	private native boolean nativeSetCameraStreamList(int[] cameraIdx, int length);

	@JNIimplement
	private native boolean nativeSetCameraList(boolean[] channelMask, int length);

	@JNIimplement
	private native boolean nativeSetAlarmOut(int channel, boolean on);

	@JNIimplement
	private native boolean nativeSetColor(int channel, int bright, int contrast);

    @JNIimplement
    private native boolean nativeRequestPTZPresetList(int channel);

    @JNIimplement
    private native boolean nativeSetBeepControl(boolean on);

    @JNIimplement
    private native boolean nativeRequestDeviceUpgradeFiles(int type);

    @JNIimplement
    private native boolean nativeRequestDeviceUpgradeCheck();

	@JNIimplement
	private native int nativeConnectForPasswordReset(int productModel, RString deviceId, int port,
										 RString username, RString password);

    @JNIimplement
    private native boolean nativeRequestDeviceUpgrade(int type, RString deviceId,
                                                      RString version, RUpgradeFile fileInfo);

    @JNIimplement
    private native boolean nativeRequestDeviceUpgradeCancel();

    @JNIimplement
    private native void nativeDisconnect();

    @JNIimplement
    private native boolean nativeIsConnected();

    @JNIimplement
    private native boolean nativeIsConnecting();

	@JNIimplement
	private native boolean nativeRequestPasswordReissue(
										  int productModel, RString deviceAddress);

	@JNIimplement
	private native boolean nativeRequestPasswordReissueCancel(RString deviceAddress);

	@JNIimplement
	private native boolean nativeRequestPasswordReissueStatus(RString deviceAddress);

	@JNIimplement
	private native boolean nativeSendPasswordReissue(
										   RString deviceAddress, RString macAddress, RString code);

	@JNIimplement
	private native boolean nativeSendPasswordReissueAuthCode(
											   RString deviceAddress, RString authCode);

    @JNIimplement
    private native boolean nativeConnectAudio(int channel);

    @JNIimplement
    private native boolean nativeStartReceivingAudio(int channel);

    @JNIimplement
    private native void nativeStopReceivingAudio(int channel);

    @JNIimplement
    private native boolean nativeStartSendingAudio(int channel);

    @JNIimplement
    private native void nativeStopSendingAudio(int channel);

    @JNIimplement
    private native boolean nativeSendAudio(byte[] b, int offset, int count);

    @JNIimplement
    private native void nativeDisconnectAudio();

    @JNIimplement
    private native boolean nativeRequestPushEnabledStatus();

    @JNIimplement
    private native boolean nativeSetPushEnabled(boolean isEnabled);

    @JNIimplement
    private native boolean nativeGetNetworkUsage(RNetworkUsage usage);

    @JNIimplement
    private native boolean nativeGetCameraNetworkUsage(RNetworkUsage usage, int channel);

    @JNIimplement
    private native boolean nativeResetNetworkUsage();

    @JNIimplement
    private native String nativeMacAddress();

    /**
     * Synchronized so a call from the finalizer and one from another thread cannot both pass the
     * _peer check and destroy the handle twice. A live or pending connection is closed before
     * destroy. _peer is zeroed afterwards, so later calls do nothing.
     */
    public final synchronized void release() {
		if(_peer != 0) {
			if (nativeIsConnected() || nativeIsConnecting()) {
				nativeDisconnect();
			}

            destroy(_peer);
			_peer = 0;
		}
	}

	public final void setRenderer(long peer) {
		nativeSetRenderer(peer);
	}

    /**
     * Replaces any earlier listener; passing null clears it.
     */
    public final void setListener(RWatcherListener listener) {
        _listener = listener;
    }

	public final boolean isSupported(int extension) {
		return nativeIsSupport(extension);
	}

	/**
	 * index is passed as the native preset number.
	 */
	public final boolean movePTZPreset(int channel, int index) {
		return nativeMovePTZPreset(channel, index);
	}

    public final boolean movePTZ(int channel, int pan, int tilt) {
        return nativeMovePTZ(channel, pan, tilt);
    }

    public final boolean setMotionCommand(int channel, RMotionCommand motionCommand) {
        return nativeSetMotionCommand(channel, motionCommand);
    }

    public final boolean setAlarmOut(int channel, boolean on) {
		return nativeSetAlarmOut(channel, on);
	}

    /**
     * Returns the native result code unchanged. The three strings are copied into RString objects
     * because the native connect accepts only RString.
     */
    public final int connect(int deviceType, String deviceAddress, int port,
            String username, String password, boolean futureSystem) {
        RString rDeviceAddress = new RString();
        RString rUsername = new RString();
        RString rPassword = new RString();

        rDeviceAddress.setString(deviceAddress);
        rUsername.setString(username);
        rPassword.setString(password);

        // futureSystem is passed as the native keepalive argument, and this method always passes
        // false for reset.
        int result = nativeConnect(deviceType, rDeviceAddress, port, rUsername, rPassword, futureSystem, false);
        return result;
    }

    public final int getCameraCount() {
        return nativeCameraCount();
    }

    public final int getProductModel() {
        return nativeProductModel();
    }

    /**
     * Unlike release, calls the native disconnect without checking the connection state and leaves
     * _peer and the handle in place.
     */
    public final void disconnect() {
        nativeDisconnect();
    }

    public final boolean isConnected() {
        return nativeIsConnected();
    }

    public final boolean isConnecting() {
        return nativeIsConnecting();
    }

    public final boolean connectAudio(int cameraIdx) {
        return nativeConnectAudio(cameraIdx);
    }

    public final boolean startReceivingAudio(int cameraIdx) {
        return nativeStartReceivingAudio(cameraIdx);
    }

    public final boolean startSendingAudio(int cameraIdx) {
        return nativeStartSendingAudio(cameraIdx);
    }

    public final void stopReceivingAudio(int cameraIdx) {
        nativeStopReceivingAudio(cameraIdx);
    }

    public final void stopSendingAudio(int cameraIdx) {
        nativeStopSendingAudio(cameraIdx);
    }

    public final boolean sendAudio(byte[] b, int offset, int count) {
        return nativeSendAudio(b, offset, count);
    }

    public final void disconnectAudio() {
        nativeDisconnectAudio();
    }

    public final boolean getNetworkUsage(RNetworkUsage usage) {
        return nativeGetNetworkUsage(usage);
    }

	public final boolean setBeepControl(boolean on) {
		return nativeSetBeepControl(on);
	}

	/**
	 * Makes the array length and the length argument agree before the native call. A longer array
	 * is cut to its first length entries: 8 flags with length 4 pass a 4-element copy and 4. A
	 * length past the array's end is lowered to the array length, so 4 flags with length 8 pass a
	 * copy of all 4 and 4. A null mask throws NullPointerException, and a negative length makes
	 * copyOfRange throw IllegalArgumentException.
	 */
	public final boolean setCameraList(boolean[] channelMask, int length) {
		if(channelMask.length != length) {
			if(channelMask.length < length) {
				length = channelMask.length;
			}
			channelMask = Arrays.copyOfRange(channelMask, 0, length);
		}

		return nativeSetCameraList(channelMask, length);
	}

    public final boolean requestPTZPresetList(int channelIdx) {
        return nativeRequestPTZPresetList(channelIdx);
    }

    public final boolean usePTZ(int channelIdx, int cmd, int param) {
        return nativeUsePTZ(channelIdx, cmd, param);
    }

    /**
     * Releases the native object when the wrapper is collected, if release was not called earlier.
     * Any exception is printed rather than thrown, and super.finalize runs in every case.
     */
    @Override
    protected final void finalize() throws Throwable {
        try {
            release();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }
}
