package com.zennenor.android.redx.shadows;

import com.zennenor.android.redx.RSize;
import com.zennenor.android.redx.core.RCore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native recorder SDK (library REDX_jni), part of a plain stand-in for the
 * recorders (devices) and the renderer that lets the app's code run: RCore's natives. It keeps what
 * it is set (image size and format, OEM, DVRNS server, low network, character set, client id,
 * decoder buffers, dewarping; see setting) and answers the NAT types from stubs/recorders.json.
 * The settings are static, like the native library's, and the image size and format shape every
 * frame. They last for one test.
 */
@Implements(RCore.class)
public class ShadowRCore {
	/**
	 * What RCore was set in this test, by name: imageFormat, imageWidth, imageHeight, oem, charSet,
	 * dvrnsAddress, dvrnsPort, lowNetwork, clientDeviceId, decodedBufferSize,
	 * decodedBufferPoolSize, dewarping; null if it was not set.
	 */
	public static Object setting(String name) {
		return Recorders.setting(name, null);
	}

	/** The format of decoded frames: 0 RGB32, 1 RGB565 (the default), 2 YUV420. */
	public static int imageFormat() {
		return Recorders.setting("imageFormat", 1);
	}

	/**
	 * The size a camera's picture is decoded to: its own size, scaled down to fit the image size
	 * when one is set and the picture is larger.
	 */
	public static RSize decodedSize(int width, int height) {
		int w = Recorders.setting("imageWidth", 0), h = Recorders.setting("imageHeight", 0);
		if (w > 0 && h > 0 && (width > w || height > h)) {
			double scale = Math.min((double) w / width, (double) h / height);
			return new RSize(Math.max(2, (int) (width * scale) & ~1), Math.max(2, (int) (height * scale) & ~1));
		}
		return new RSize(width, height);
	}

	@Implementation
	protected long create() {
		return Recorders.newPeer();
	}

	@Implementation
	protected void destroy(long peer) {
	}

	@Implementation
	protected void nativeSetClientDeviceId(String id) {
		Recorders.put("clientDeviceId", id);
	}

	@Implementation
	protected void nativeSetImageFormat(int format) {
		Recorders.put("imageFormat", format);
	}

	@Implementation
	protected int nativeGetImageFormat() {
		return imageFormat();
	}

	@Implementation
	protected void nativeSetImageSize(int width, int height) {
		Recorders.put("imageWidth", width);
		Recorders.put("imageHeight", height);
	}

	@Implementation
	protected RSize nativeGetImageSize() {
		return new RSize(Recorders.setting("imageWidth", 0), Recorders.setting("imageHeight", 0));
	}

	@Implementation
	protected void nativeSetDvrnsServer(String address, int port) {
		Recorders.put("dvrnsAddress", address);
		Recorders.put("dvrnsPort", port);
	}

	@Implementation
	protected void nativeSetLowNetwork(boolean enable) {
		Recorders.put("lowNetwork", enable);
	}

	@Implementation
	protected void nativeSetOEM(int model) {
		Recorders.put("oem", model);
	}

	@Implementation
	protected void nativeSetDefaultCharSet(int code) {
		Recorders.put("charSet", code);
	}

	@Implementation
	protected void nativeSetDecodedBufferSize(int size) {
		Recorders.put("decodedBufferSize", size);
	}

	@Implementation
	protected void nativeSetDecodedBufferPoolSize(int size) {
		Recorders.put("decodedBufferPoolSize", size);
	}

	@Implementation
	protected void nativeSetDewarpingEnable(boolean enable) {
		Recorders.put("dewarping", enable);
	}

	/** This phone's NAT type, from the description's clientNatType. */
	@Implementation
	protected int nativeGetNatType() {
		return Recorders.clientNatType();
	}

	/** The NAT type of the recorder at this address or with this FEN name; 0 (unknown) if none. */
	@Implementation
	protected int nativeGetLocalNatType(String address) {
		Recorders.Recorder r = Recorders.named(address == null ? "" : address);
		return r == null ? 0 : r.natType;
	}

	/** The type (0 direct, 1 FEN) of the last connection a watcher or searcher made. */
	@Implementation
	protected int nativeGetLastConnectionType() {
		return Recorders.setting("lastConnectionType", 0);
	}
}
