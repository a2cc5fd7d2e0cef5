package com.zennenor.android.redx.shadows;

import com.zennenor.android.redx.RAudioFormat;
import com.zennenor.android.redx.RMotionCommand;
import com.zennenor.android.redx.RNetworkUsage;
import com.zennenor.android.redx.RPtzPreset;
import com.zennenor.android.redx.RString;
import com.zennenor.android.redx.watcher.RWatcher;
import com.zennenor.android.redx.watcher.RWatcherListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ScheduledFuture;

/**
 * Stand-in for the native recorder SDK (library REDX_jni), part of a plain stand-in for the
 * recorders (devices) and the renderer that lets the app's code run: RWatcher's natives, a live
 * connection to a recorder of stubs/recorders.json. connect answers at once and the result follows
 * on the watcher's own thread: onConnected, then onStatusLoaded a network round trip (LATENCY_MS)
 * later, then a frame every 200 ms for each live camera (status 1) in the mask (a solid picture
 * of the camera's colour, stamped with the recorders' clock), or onDisconnected(10 unreachable / 3 wrong user or password). disconnect() is
 * always followed by onDisconnected(1, 0, info). PTZ, preset, alarm-out, beep, motion and audio
 * calls are answered from the recorder's capabilities and kept in calls(). breakConnections plays a
 * broken network.
 */
@Implements(RWatcher.class)
public class ShadowRWatcher {
	static final long FRAME_MS = 200, AUDIO_MS = 200;
	/** A network round trip: the recorder's status comes this long after onConnected. */
	static final long LATENCY_MS = 50;
	private static final Recorders.Calls calls = new Recorders.Calls();
	private static final List<ShadowRWatcher> open = new ArrayList<>();

	@RealObject
	private RWatcher real;
	private final Recorders.Worker worker = new Recorders.Worker("RWatcher", this::drop);
	private volatile Recorders.Recorder recorder;
	private volatile boolean connecting, connected, sending;
	private volatile boolean[] mask = new boolean[0];
	private volatile long renderer;
	private ScheduledFuture<?> frames, audio;
	private long connectedAt;
	private final Recorders.Usage usage = new Recorders.Usage();

	/** What the app asked of the recorders, oldest first, e.g. "movePTZ 0 2 1", "setAlarmOut 1 true". */
	public static List<String> calls() {
		return calls.get();
	}

	static void reset() {
		calls.clear();
		synchronized (open) {
			open.clear();
		}
	}

	/**
	 * The network to the recorder at this address breaks: each of its connections ends with
	 * onDisconnected(reason), 16 being the one the app may retry.
	 */
	public static void breakConnections(String address, int reason) {
		List<ShadowRWatcher> watchers;
		synchronized (open) {
			watchers = new ArrayList<>(open);
		}
		for (ShadowRWatcher w : watchers) {
			Recorders.Recorder r = w.recorder;
			if (w.connected && r != null && r.address.equals(address)) {
				w.drop();
				w.worker.post(() -> {
					RWatcherListener l = w.listener();
					if (l != null) {
						l.onDisconnected(reason, 0, Recorders.disconnectInfo(w.connectedAt));
					}
				});
			}
		}
	}

	private RWatcherListener listener() {
		return ReflectionHelpers.getField(real, "_listener");
	}

	private Recorders.Camera camera(int channel) {
		Recorders.Recorder r = recorder;
		return (connected && r != null) ? r.camera(channel) : null;
	}

	/** Forgets the connection without callbacks (release, or the end of a test). */
	private synchronized void drop() {
		connecting = connected = sending = false;
		if (frames != null) {
			frames.cancel(false);
		}
		if (audio != null) {
			audio.cancel(false);
		}
		frames = audio = null;
	}

	@Implementation
	protected long create() {
		return Recorders.newPeer();
	}

	@Implementation
	protected void destroy(long peer) {
		drop();
		worker.stop();
	}

	@Implementation
	protected int nativeConnect(int type, RString address, int port, RString username, RString password,
			boolean keepalive, boolean reset) {
		String addr = Recorders.text(address), user = Recorders.text(username), pw = Recorders.text(password);
		calls.add("connect " + type + " " + addr + " " + port + " " + user);
		if (addr.isEmpty() || port < 0 || port > 65535 || connecting || connected) {
			return -1;
		}
		connecting = true;
		worker.postDelayed(() -> open(type, addr, port, user, pw), 50);
		return 0;
	}

	private void open(int type, String address, int port, String user, String password) {
		if (!connecting) {
			return;
		}
		Recorders.connectionMade(type);
		Recorders.Recorder r = Recorders.find(type, address, port, Recorders.WATCH);
		int reason = Recorders.refusal(r, user, password);
		RWatcherListener l;
		if (reason != 0) {
			connecting = false;
			if ((l = listener()) != null) {
				l.onDisconnected(reason, 0, Recorders.disconnectInfo(Recorders.now()));
			}
			return;
		}
		synchronized (this) {
			recorder = r;
			mask = new boolean[r.cameras.size()];
			connectedAt = Recorders.now();
			usage.reset(connectedAt);
			connected = true;
			connecting = false;
			frames = worker.every(FRAME_MS, this::sendFrames);
		}
		synchronized (open) {
			open.add(this);
		}
		if ((l = listener()) != null) {
			l.onConnected();
		}
		worker.postDelayed(() -> {
			RWatcherListener s = listener();
			if (connected && s != null) {
				s.onStatusLoaded(Recorders.status(r));
			}
		}, LATENCY_MS);
	}

	private void sendFrames() {
		Recorders.Recorder r = recorder;
		boolean[] m = mask;
		RWatcherListener l = listener();
		for (int i = 0; connected && r != null && l != null && i < m.length && i < r.cameras.size(); i++) {
			Recorders.Camera c = r.cameras.get(i);
			if (m[i] && c.status == 1) {
				Recorders.sendFrame(c, Recorders.now(), usage, renderer, l::onFrameLoaded);
			}
		}
	}

	@Implementation
	protected void nativeDisconnect() {
		calls.add("disconnect");
		drop();
		worker.post(() -> {
			RWatcherListener l = listener();
			if (l != null) {
				l.onDisconnected(1, 0, Recorders.disconnectInfo(connectedAt));
			}
		});
	}

	@Implementation
	protected boolean nativeIsConnected() {
		return connected;
	}

	@Implementation
	protected boolean nativeIsConnecting() {
		return connecting;
	}

	@Implementation
	protected int nativeCameraCount() {
		Recorders.Recorder r = recorder;
		return (connected && r != null) ? r.cameras.size() : 0;
	}

	@Implementation
	protected int nativeProductModel() {
		Recorders.Recorder r = recorder;
		return (connected && r != null) ? r.deviceType : 0;
	}

	@Implementation
	protected boolean nativeIsSupport(int extension) {
		Recorders.Recorder r = recorder;
		return connected && r != null && r.supports(extension);
	}

	@Implementation
	protected void nativeSetRenderer(long renderer) {
		this.renderer = renderer;
	}

	@Implementation
	protected boolean nativeSetCameraList(boolean[] channelMask, int length) {
		StringBuilder s = new StringBuilder();
		for (boolean b : channelMask) {
			s.append(b ? '1' : '0');
		}
		calls.add("setCameraList " + s);
		mask = Arrays.copyOf(channelMask, Math.min(length, channelMask.length));
		return connected;
	}

	@Implementation
	protected boolean nativeMovePTZ(int channel, int pan, int tilt) {
		calls.add("movePTZ " + channel + " " + pan + " " + tilt);
		Recorders.Camera c = camera(channel);
		return c != null && c.ptz != 0;
	}

	@Implementation
	protected boolean nativeUsePTZ(int channel, int cmd, int param) {
		calls.add("usePTZ " + channel + " " + cmd + " " + param);
		Recorders.Camera c = camera(channel);
		return c != null && c.ptz != 0;
	}

	@Implementation
	protected boolean nativeMovePTZPreset(int channel, int preset) {
		calls.add("movePTZPreset " + channel + " " + preset);
		Recorders.Camera c = camera(channel);
		return c != null && c.ptz != 0 && preset >= 0 && preset < c.presets.length;
	}

	@Implementation
	protected boolean nativeRequestPTZPresetList(int channel) {
		calls.add("requestPTZPresetList " + channel);
		Recorders.Camera c = camera(channel);
		if (c == null || c.ptz == 0) {
			return false;
		}
		RPtzPreset[] presets = new RPtzPreset[c.presets.length];
		for (int i = 0; i < presets.length; i++) {
			presets[i] = new RPtzPreset();
			Recorders.set(presets[i], "_index", i);
			Recorders.set(presets[i], "_name", Recorders.rstring(c.presets[i]));
		}
		worker.post(() -> {
			RWatcherListener l = listener();
			if (l != null) {
				l.onReceivePtzPreset(channel, presets);
			}
		});
		return true;
	}

	@Implementation
	protected boolean nativeSetMotionCommand(int channel, RMotionCommand motionCommand) {
		calls.add("setMotionCommand " + channel + " " + motionCommand);
		Recorders.Camera c = camera(channel);
		return c != null && (c.dewarp != null || c.ptz != 0);
	}

	@Implementation
	protected boolean nativeSetAlarmOut(int channel, boolean on) {
		calls.add("setAlarmOut " + channel + " " + on);
		Recorders.Recorder r = recorder;
		return connected && r != null && channel >= 0 && channel < r.alarmOutputs;
	}

	@Implementation
	protected boolean nativeSetBeepControl(boolean on) {
		calls.add("setBeepControl " + on);
		Recorders.Recorder r = recorder;
		return connected && r != null && r.supports(5);
	}

	/** Audio channels are the cameras, and one extra channel (the camera count) for the recorder. */
	private boolean hasAudio(int channel, boolean in) {
		Recorders.Recorder r = recorder;
		if (!connected || r == null || !r.supports(2)) {
			return false;
		}
		if (channel == r.cameras.size()) {
			return r.supports(in ? 8 : 9);
		}
		Recorders.Camera c = r.camera(channel);
		return c != null && (in ? c.audioIn : c.audioOut);
	}

	static RAudioFormat audioFormat() {
		RAudioFormat f = new RAudioFormat();
		f._sampling = 8000;
		f._channel = 1;
		f._bitsPerSample = 16;
		f._segment = 640;
		f._bitrate = 128000;
		return f;
	}

	@Implementation
	protected boolean nativeConnectAudio(int channel) {
		calls.add("connectAudio " + channel);
		Recorders.Recorder r = recorder;
		if (!connected || r == null || !r.supports(2)) {
			return false;
		}
		worker.post(() -> {
			RWatcherListener l = listener();
			if (l != null) {
				l.onAudioConnected();
			}
		});
		return true;
	}

	@Implementation
	protected boolean nativeStartReceivingAudio(int channel) {
		calls.add("startReceivingAudio " + channel);
		if (!hasAudio(channel, true)) {
			return false;
		}
		// 200 ms of a tone (400 Hz, higher per channel) as 16-bit little-endian PCM at 8 kHz
		byte[] pcm = new byte[8000 * 2 * (int) AUDIO_MS / 1000];
		for (int i = 0; i < pcm.length / 2; i++) {
			int v = (int) (8000 * Math.sin(2 * Math.PI * (400 + 100 * channel) * i / 8000));
			pcm[2 * i] = (byte) v;
			pcm[2 * i + 1] = (byte) (v >> 8);
		}
		worker.post(() -> {
			RWatcherListener l = listener();
			if (l != null) {
				l.onReceiveReceivingAudioFormat(audioFormat());
			}
		});
		synchronized (this) {
			if (audio != null) {
				audio.cancel(false);
			}
			audio = worker.every(AUDIO_MS, () -> {
				RWatcherListener l = listener();
				if (connected && l != null) {
					usage.add(pcm.length, 0);
					l.onReceiveAudioData(pcm.clone());
				}
			});
		}
		return true;
	}

	@Implementation
	protected void nativeStopReceivingAudio(int channel) {
		calls.add("stopReceivingAudio " + channel);
		synchronized (this) {
			if (audio != null) {
				audio.cancel(false);
				audio = null;
			}
		}
	}

	@Implementation
	protected boolean nativeStartSendingAudio(int channel) {
		calls.add("startSendingAudio " + channel);
		if (!hasAudio(channel, false)) {
			return false;
		}
		sending = true;
		worker.post(() -> {
			RWatcherListener l = listener();
			if (l != null) {
				l.onReceiveSendingAudioFormat(audioFormat());
			}
		});
		return true;
	}

	@Implementation
	protected void nativeStopSendingAudio(int channel) {
		calls.add("stopSendingAudio " + channel);
		sending = false;
	}

	/** The app passes the PCM, its length and the audio channel (the natives' "offset" and "count"). */
	@Implementation
	protected boolean nativeSendAudio(byte[] b, int offset, int count) {
		int n = (b == null) ? 0 : Math.max(0, Math.min(offset, b.length));
		calls.add("sendAudio " + n + " " + count);
		return connected && sending && n > 0;
	}

	@Implementation
	protected void nativeDisconnectAudio() {
		calls.add("disconnectAudio");
		nativeStopReceivingAudio(-1);
		sending = false;
		worker.post(() -> {
			RWatcherListener l = listener();
			if (l != null) {
				l.onAudioDisconnected(1);
			}
		});
	}

	/** Bytes received since connect, and frames and bytes per second since the last call. */
	@Implementation
	protected boolean nativeGetNetworkUsage(RNetworkUsage networkUsage) {
		usage.fill(networkUsage);
		return connected;
	}
}
