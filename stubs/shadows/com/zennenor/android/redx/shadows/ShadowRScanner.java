package com.zennenor.android.redx.shadows;

import com.zennenor.android.redx.RDeviceInfo;
import com.zennenor.android.redx.RScanInfo;
import com.zennenor.android.redx.scanner.RScanner;
import com.zennenor.android.redx.scanner.RScannerListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the native recorder SDK (library REDX_jni), part of a plain stand-in for the
 * recorders (devices) and the renderer that lets the app's code run: RScanner's natives, on the
 * scanner's own thread. A LAN scan (type 2) reports each recorder of stubs/recorders.json marked
 * "lan" (onScanProgress, onDeviceScanned); a direct scan (type 0) finds the recorder at the address
 * and watch port, a FEN scan (type 1) the one with the FEN name, reported under the address asked
 * for. Every scan, cancelled or not, ends with onScanFinished(seq, 0). authenticate checks the user
 * and password set in the device and answers onDeviceAuthenticated with the recorder's details
 * (authFailReason 10 unreachable, 3 wrong user or password).
 */
@Implements(RScanner.class)
public class ShadowRScanner {
	/** A LAN scan waits this long for each recorder's answer (it can be cancelled meanwhile). */
	static final long LAN_ANSWER_MILLIS = 400;
	private static final Recorders.Calls calls = new Recorders.Calls();
	private static int sequence;

	@RealObject
	private RScanner real;
	private final Recorders.Worker worker = new Recorders.Worker("RScanner", this::forget);
	private volatile boolean cancelled;
	private int pending;

	/** What the app asked of the scanner, oldest first, e.g. "scan 2  0", "authenticate 127.0.0.3 viewer". */
	public static List<String> calls() {
		return calls.get();
	}

	static void reset() {
		synchronized (calls) {
			calls.clear();
			sequence = 0;
		}
	}

	private synchronized void forget() {
		pending = 0;
	}

	private RScannerListener listener() {
		return ReflectionHelpers.getField(real, "_listener");
	}

	@Implementation
	protected long create() {
		return Recorders.newPeer();
	}

	@Implementation
	protected void destroy(long peer) {
		worker.stop();
	}

	@Implementation
	protected void nativeScan(RScanInfo info) {
		int type = info.getScanType();
		String address = Recorders.text(ReflectionHelpers.getField(info, "_address"));
		int port = ReflectionHelpers.getField(info, "_port");
		int seq;
		synchronized (calls) {
			seq = ++sequence;
		}
		calls.add("scan " + type + " " + address + " " + port);
		synchronized (this) {
			pending++;
			cancelled = false;
		}
		worker.post(() -> {
			List<RDeviceInfo> found = new ArrayList<>();
			Recorders.Recorder target = (type == 2) ? null : Recorders.find(type, address, port, Recorders.WATCH);
			for (Recorders.Recorder r : Recorders.all()) {
				if (type == 2 ? r.lan : r == target) {
					RDeviceInfo d = new RDeviceInfo();
					Recorders.fill(d, r, type == 2 ? r.address : address, type == 1);
					found.add(d);
				}
			}
			for (int i = 0; i < found.size() && !cancelled; i++) {
				if (type == 2) {
					try {
						Thread.sleep(LAN_ANSWER_MILLIS);
					} catch (InterruptedException e) {
						return;
					}
					if (cancelled) {
						break;
					}
				}
				RScannerListener l = listener();
				if (l != null) {
					l.onScanProgress(seq, (i + 1) * 100 / found.size());
					l.onDeviceScanned(seq, found.get(i));
				}
			}
			synchronized (this) {
				pending--;
			}
			RScannerListener l = listener();
			if (l != null) {
				l.onScanFinished(seq, 0);
			}
		});
	}

	@Implementation
	protected void nativeCancel() {
		calls.add("cancel");
		synchronized (this) {
			cancelled = pending > 0;
		}
	}

	@Implementation
	protected void nativeAuthenticate(RDeviceInfo info) {
		RDeviceInfo d = new RDeviceInfo();
		d.copyFrom(info);
		String address = Recorders.text(d.getAddress());
		String user = Recorders.text(ReflectionHelpers.getField(d, "_userId"));
		String password = Recorders.text(ReflectionHelpers.getField(d, "_password"));
		boolean fen = ReflectionHelpers.getField(d, "_useFen");
		calls.add("authenticate " + address + " " + user);
		worker.post(() -> {
			Recorders.Recorder r = Recorders.find(fen ? 1 : 0, address, d.getPort1(), Recorders.WATCH);
			int reason = Recorders.refusal(r, user, password);
			if (r != null) {
				Recorders.fill(d, r, address, fen);
			}
			Recorders.set(d, "_authenticated", reason == 0);
			Recorders.set(d, "_authFailReason", reason);
			RScannerListener l = listener();
			if (l != null) {
				l.onDeviceAuthenticated(reason == 0, d);
			}
		});
	}
}
