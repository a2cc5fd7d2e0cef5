/*
 * Keeps one process-wide native core object, reached through getInstance(), whose handle _peer
 * comes from create() in the private constructor. Each public method forwards to one native call,
 * sometimes after converting its argument: an RSize is split into width and height, and a CodePage
 * becomes its index. Two setters take no argument and send fixed values, and finalize() releases
 * the handle through releasePeer().
 */
package com.zennenor.android.redx.core;

import com.zennenor.android.redx.CodePage;
import com.zennenor.android.redx.RSize;
import com.zennenor.android.redx.annotation.JNIimplement;

@JNIimplement
public class RCore {
	@JNIimplement
	private long _peer = 0;

	@SuppressWarnings("unused")
	private final static String logTag = RCore.class.getSimpleName();

	/*
	 * instance
	 */
	private static RCore instance = null;

	/**
	 * Creates the instance on the first call and returns that same object on every later call; the
	 * static field keeps it reachable.
	 */
	public static RCore getInstance() {
		if (instance == null) {
			instance = new RCore();
		}
		return instance;
	}

	@JNIimplement
	private RCore() {
		_peer = create();
	}

	public final void setImageFormat(int format) {
		nativeSetImageFormat(format);
	}

	/**
	 * Splits the size into width and height for the native call; a null size throws
	 * NullPointerException before anything reaches native code.
	 */
	public final void setImageSize(RSize size) {
		nativeSetImageSize(size.getWidth(), size.getHeight());
	}

	/**
	 * The native side receives the number from toIndex(), not the CodePage object itself.
	 */
	public final void setCharSet(CodePage defaultCharSet) {
		nativeSetDefaultCharSet(defaultCharSet.toIndex());
	}

	public final void setClientDeviceId(String id) {
		nativeSetClientDeviceId(id);
	}

	public final void setDvrnsServer(String address, int port) {
		nativeSetDvrnsServer(address, port);
	}

	public final void setLowNetwork(boolean enable) {
		nativeSetLowNetwork(enable);
	}

	/**
	 * The address is handed to native code as its stunServer argument, and the int result comes
	 * back unchanged.
	 */
	public final int getLocalNatType(String address) {
		return nativeGetLocalNatType(address);
	}

	public final RSize getImageSize() {
		return nativeGetImageSize();
	}

	public final void setOem(int model) {
		nativeSetOEM(model);
	}

	public final int getImageFormat() {
		return nativeGetImageFormat();
	}
	
	public final int getNatType() {
		return nativeGetNatType();
	}
	
	public final int getLastConnectionType() {
		return nativeGetLastConnectionType();
	}

	/**
	 * Only switches dewarping on; nothing in this class passes false to nativeSetDewarpingEnable.
	 */
	public final void enableDewarping() {
		nativeSetDewarpingEnable(true);
	}

	@Override
	protected final void finalize() throws Throwable {
		try {
			releasePeer();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	/*
	 * JNI functions
	 */
	private synchronized void releasePeer() {
		// A zero handle means release already ran or create() returned zero, so destroy() is
		// skipped; zeroing afterwards stops a second destroy() of the same handle.
		if (_peer != 0) {
			destroy(_peer);
			_peer = 0;
		}
	}

	@JNIimplement
	private native long create();

	@JNIimplement
	private native void destroy(long peer);

	@JNIimplement
	private native void nativeSetClientDeviceId(String id);

	@JNIimplement
	private native void nativeSetImageFormat(int format);

	@JNIimplement
	private native void nativeSetImageSize(int width, int height);

	@JNIimplement
	private native void nativeSetDvrnsServer(String address, int port);
	
	@JNIimplement
	private native String nativeDvrnsServerAddress();
	
	@JNIimplement
	private native int nativeDvrnsServerPort();

	@JNIimplement
	private native void nativeSetLowNetwork(boolean enable);

	@JNIimplement
	private native int nativeGetLocalNatType(String stunServer);

	@JNIimplement
	private native RSize nativeGetImageSize();

	@JNIimplement
	private native void nativeSetOEM(int model);

	@JNIimplement
	private native int nativeGetImageFormat();

	@JNIimplement
	private native int nativeGetNatType();
	
	@JNIimplement
	private native int nativeGetLastConnectionType();
	
	@JNIimplement
	private native void nativeSetDecodedBufferSize(int size);

	@JNIimplement
	private native void nativeSetDecodedBufferPoolSize(int size);

	@JNIimplement
	private native void nativeSetDewarpingEnable(boolean enable);

	@JNIimplement
	private native String nativeGetClientDeviceId();
	
	@JNIimplement
	private native void nativeSetDefaultCharSet(int code);
	
	@JNIimplement
	private native int nativeSetDefaultCharSetByRegion(String language,
			String country);

	public final void setDecodedBufferSize() {
		// 0x1000000 is 16 × 1,048,576 = 16,777,216; callers cannot pick another size through this
		// method.
		nativeSetDecodedBufferSize(0x1000000); // 16M
	}

	/**
	 * The pool count is fixed at 12 on every call.
	 */
	public final void setDecodedBufferPoolSize() {
		nativeSetDecodedBufferPoolSize(12);
	}
}
