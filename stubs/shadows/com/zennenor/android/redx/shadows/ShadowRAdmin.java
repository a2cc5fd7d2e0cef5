package com.zennenor.android.redx.shadows;

import com.zennenor.android.redx.admin.RAdmin;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.ByteBuffer;

/**
 * Stand-in for the native recorder SDK (library REDX_jni), part of a plain stand-in for the
 * recorders (devices) and the renderer that lets the app's code run: RAdmin's natives. The app
 * makes no RAdmin; connect finds the recorder of stubs/recorders.json at the address (or FEN name)
 * and admin port (0, or -1 when none), and the rest needs no answer.
 */
@Implements(RAdmin.class)
public class ShadowRAdmin {
	private volatile boolean connected;

	@Implementation
	protected long create() {
		return Recorders.newPeer();
	}

	@Implementation
	protected void destroy(long peer) {
		connected = false;
	}

	@Implementation
	protected int nativeConnect(int connectionType, String address, int port, ByteBuffer secureKey, String secureKeyLocation) {
		connected = Recorders.find(connectionType, address == null ? "" : address, port, Recorders.ADMIN) != null;
		return connected ? 0 : -1;
	}

	@Implementation
	protected void nativeDisconnect() {
		connected = false;
	}
}
