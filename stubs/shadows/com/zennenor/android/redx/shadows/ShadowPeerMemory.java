package com.zennenor.android.redx.shadows;

import com.zennenor.android.redx.util.PeerMemory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native recorder SDK (library REDX_jni), part of a plain stand-in for the
 * recorders (devices) and the renderer that lets the app's code run: PeerMemory's native. The
 * addresses that onFrameLoaded and onScreenCaptured hand over resolve to the stand-in's frame
 * memory (see Recorders.picture); length bytes are copied out. An unknown address throws.
 */
@Implements(PeerMemory.class)
public class ShadowPeerMemory {
	@Implementation
	protected static byte[] allocateByteArray(long address, long length) {
		return Recorders.read(address, length);
	}
}
