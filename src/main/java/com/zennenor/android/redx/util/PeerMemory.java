package com.zennenor.android.redx.util;

import com.zennenor.android.redx.annotation.JNIimplement;

/**
 * Reads native memory, such as the decoded frame whose address onFrameLoaded hands over.
 */
@JNIimplement
public class PeerMemory {
	/**
	 * Copies length bytes at the native address into a new array.
	 */
	@JNIimplement
	public static native byte[] allocateByteArray(long address, long length);
}
