package com.zennenor.android.redx.shadows;

import com.zennenor.android.redx.RQueryResult;
import com.zennenor.android.redx.RString;
import com.zennenor.android.redx.util.RQuerier;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native recorder SDK (library REDX_jni), part of a plain stand-in for the
 * recorders (devices) and the renderer that lets the app's code run: RQuerier's natives, the FEN
 * (DVRNS) name service. query resolves a FEN name of stubs/recorders.json to the recorder's
 * addresses (internal and external are the same here), its watch, RTSP and web ports and its NAT
 * type; an unknown name answers 201 (no name). check tells whether a recorder answers at the
 * address on the port.
 */
@Implements(RQuerier.class)
public class ShadowRQuerier {
	private static final String[] NAT_TYPES = {"Unknown", "Open Internet", "Full Cone", "Restricted Cone",
			"Port Restricted Cone", "Symmetric", "Symmetric UDP Firewall", "UDP Blocked"};

	@Implementation
	protected static RQueryResult query(RString refId) {
		String name = Recorders.text(refId);
		RQueryResult result = new RQueryResult();
		Recorders.Recorder r = name.isEmpty() ? null : Recorders.find(1, name, 0, Recorders.WATCH);
		Recorders.set(result, "_name", Recorders.rstring(name));
		if (r == null) {
			Recorders.set(result, "_result", 201);
			return result;
		}
		Recorders.set(result, "_result", 0);
		Recorders.set(result, "_ipAddress", new RString[] {Recorders.rstring(r.address), Recorders.rstring(r.address)});
		int[] ports = new int[10];
		ports[0] = r.ports[Recorders.WATCH];
		ports[1] = r.ports[4];
		ports[2] = r.ports[5];
		Recorders.set(result, "_port", ports);
		Recorders.set(result, "_natType", Recorders.rstring(NAT_TYPES[Math.max(0, Math.min(r.natType, NAT_TYPES.length - 1))]));
		return result;
	}

	@Implementation
	protected static boolean check(RString refId, int type) {
		Recorders.Recorder r = Recorders.named(Recorders.text(refId));
		if (r != null) {
			for (int port : r.ports) {
				if (port == type) {
					return true;
				}
			}
		}
		return false;
	}
}
