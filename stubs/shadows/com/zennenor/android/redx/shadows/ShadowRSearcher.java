package com.zennenor.android.redx.shadows;

import android.os.Handler;
import android.os.Looper;

import com.zennenor.android.redx.RDate;
import com.zennenor.android.redx.REvent;
import com.zennenor.android.redx.REventQueryCondition;
import com.zennenor.android.redx.RMotionCommand;
import com.zennenor.android.redx.RNetworkUsage;
import com.zennenor.android.redx.RString;
import com.zennenor.android.redx.RTime;
import com.zennenor.android.redx.searcher.RSearcher;
import com.zennenor.android.redx.searcher.RSearcherListener;
import com.zennenor.android.redx.util.DateConverter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.ScheduledFuture;

/**
 * Stand-in for the native recorder SDK (library REDX_jni), part of a plain stand-in for the
 * recorders (devices) and the renderer that lets the app's code run: RSearcher's natives, the
 * recorded video of a recorder of stubs/recorders.json. Every call is queued on the searcher's own
 * thread and answered there in order. After connect: onConnected, onReceiveDateList (the days with
 * recordings, ascending), onReceiveTimeList of the last day, and frames at the start of that day. A
 * frame is one per selected camera that recorded at the position, stamped with the position.
 * setCameraList only changes the cameras whose frames come (it is no move: the app follows it with
 * one, and no frame or onNoFrameLoaded answers it). requestTimeList makes its date
 * current, answers the hours with recordings of any camera, then goes to the first recorded instant
 * of the date; moveTo and moveToHour seek from a time of the current date, first and last go to its
 * ends, next and previous step a second (and pause); a move that finds nothing answers
 * onNoFrameLoaded. Playback advances every 250 ms by speed/10 times that (10 = x1, negative =
 * reverse; play = 10, fastForward = 20, rewind = -20), skips gaps, and ends at the end of the data
 * with onNoFrameLoaded; stop() pauses and answers onFrameStopped. Event queries filter by camera,
 * range and type (an empty selection filters nothing) and answer the newest 100, oldest first;
 * moveToEvent(i) goes to event i of the last answer.
 */
@Implements(RSearcher.class)
public class ShadowRSearcher {
	static final long TICK_MS = 250;
	/**
	 * Answers come this long after the call, and the first frames this long after the UI thread
	 * has handled the connect, as over a network.
	 */
	static final long LATENCY_MS = 50;
	private static final long DAY_MS = 24 * 3600 * 1000L;
	private static final Recorders.Calls calls = new Recorders.Calls();

	@RealObject
	private RSearcher real;
	private final Recorders.Worker worker = new Recorders.Worker("RSearcher", this::drop);
	private volatile Recorders.Recorder recorder;
	private volatile boolean connecting, connected;
	private volatile long renderer;
	// used on the worker thread only
	private boolean[] mask = new boolean[0];
	private long day, position, connectedAt;
	private volatile boolean playing;
	private int speed = 10, played;
	private List<Recorders.Event> events = new ArrayList<>();
	private ScheduledFuture<?> ticks;
	private final Recorders.Usage usage = new Recorders.Usage();

	/** What the app asked of the searcher, oldest first, e.g. "moveTo 09:30:00", "setSpeed 40". */
	public static List<String> calls() {
		return calls.get();
	}

	static void reset() {
		calls.clear();
	}

	private RSearcherListener listener() {
		return ReflectionHelpers.getField(real, "_listener");
	}

	/** Queues a call; it is answered on the worker thread, and only while connected. */
	private void queue(String call, Runnable task) {
		calls.add(call);
		worker.postDelayed(() -> {
			if (connected) {
				task.run();
			}
		}, LATENCY_MS);
	}

	private synchronized void drop() {
		connecting = connected = false;
		playing = false;
		if (ticks != null) {
			ticks.cancel(false);
			ticks = null;
		}
	}

	// ---------------------------------------------------------------- recorded time

	private static long dayOf(long t) {
		return DateConverter.dateToJavaDate(DateConverter.millisToRDate(t)).getTime();
	}

	private static long nextDay(long day) {
		return dayOf(day + DAY_MS + 6 * 3600 * 1000L);
	}

	private boolean selected(int camera) {
		return camera < mask.length && mask[camera];
	}

	/** The earliest instant in [from, limit) at which a selected camera recorded; -1 if none. */
	private long first(long from, long limit) {
		long best = -1;
		for (Recorders.Camera c : recorder.cameras) {
			for (long[] r : selected(c.index) ? c.recordings : new long[0][]) {
				long t = Math.max(r[0], from);
				if (t < r[1] && t < limit && (best < 0 || t < best)) {
					best = t;
				}
			}
		}
		return best;
	}

	/** The latest whole second in [limit, from] at which a selected camera recorded; -1 if none. */
	private long last(long from, long limit) {
		long best = -1;
		for (Recorders.Camera c : recorder.cameras) {
			for (long[] r : selected(c.index) ? c.recordings : new long[0][]) {
				long t = Math.min(r[1] - 1000, from);
				if (t >= r[0] && t >= limit && t > best) {
					best = t;
				}
			}
		}
		return best;
	}

	/** Goes to the instant and sends its frames, or onNoFrameLoaded for -1. */
	private void seek(long t) {
		RSearcherListener l = listener();
		if (t < 0) {
			if (l != null) {
				l.onNoFrameLoaded();
			}
			return;
		}
		position = t;
		day = dayOf(t);
		for (Recorders.Camera c : recorder.cameras) {
			if (selected(c.index) && c.recordedAt(t) && l != null) {
				Recorders.sendFrame(c, t, usage, renderer, l::onFrameLoaded);
			}
		}
	}

	private RDate[] dates() {
		TreeSet<Long> days = new TreeSet<>();
		for (Recorders.Camera c : recorder.cameras) {
			for (long[] r : c.recordings) {
				for (long d = dayOf(r[0]); d < r[1]; d = nextDay(d)) {
					days.add(d);
				}
			}
		}
		List<RDate> list = new ArrayList<>();
		for (long d : days) {
			list.add(DateConverter.millisToRDate(d));
		}
		return list.toArray(new RDate[0]);
	}

	private void tick() {
		if (!connected || !playing) {
			return;
		}
		long next = position + speed * TICK_MS / 10;
		long t = speed >= 0 ? first(next, Long.MAX_VALUE) : last(next, Long.MIN_VALUE);
		if (t < 0) {
			playing = false;
		} else {
			played++;
		}
		seek(t);
	}

	// ---------------------------------------------------------------- connection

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
	protected int nativeConnect(int type, RString address, int port, RString userId, RString password,
			boolean useTls, boolean noPlayback) {
		String addr = Recorders.text(address), user = Recorders.text(userId), pw = Recorders.text(password);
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
		Recorders.Recorder r = Recorders.find(type, address, port, Recorders.SEARCH);
		int reason = Recorders.refusal(r, user, password);
		RSearcherListener l = listener();
		if (reason != 0) {
			connecting = false;
			if (l != null) {
				l.onDisconnected(reason, 0, Recorders.disconnectInfo(Recorders.now()));
			}
			return;
		}
		synchronized (this) {
			recorder = r;
			mask = new boolean[r.cameras.size()];
			Arrays.fill(mask, true);
			playing = false;
			speed = 10;
			events = new ArrayList<>();
			connectedAt = Recorders.now();
			usage.reset(connectedAt);
			connected = true;
			connecting = false;
			ticks = worker.every(TICK_MS, this::tick);
		}
		RDate[] dates = dates();
		if (l != null) {
			l.onConnected();
		}
		if (connected && (l = listener()) != null) {
			l.onReceiveDateList(dates);
		}
		if (connected && dates.length > 0) {
			long last = DateConverter.dateToJavaDate(dates[dates.length - 1]).getTime();
			day = last;
			if ((l = listener()) != null) {
				l.onReceiveTimeList(hours(last));
			}
			// as on a device, whose UI thread has handled the connection long before the first
			// frames come over the network: they come LATENCY_MS after it has
			new Handler(Looper.getMainLooper()).post(() -> worker.postDelayed(() -> {
				if (connected) {
					seek(first(last, nextDay(last)));
				}
			}, LATENCY_MS));
		}
	}

	@Implementation
	protected void nativeDisconnect() {
		calls.add("disconnect");
		drop();
		worker.post(() -> {
			RSearcherListener l = listener();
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
	protected boolean nativeIsSupport(int feature) {
		Recorders.Recorder r = recorder;
		return connected && r != null && r.supports(feature);
	}

	@Implementation
	protected boolean nativeIsHdr1600() {
		Recorders.Recorder r = recorder;
		return connected && r != null && r.hdr1600;
	}

	@Implementation
	protected int[] nativeGetSupportEvents() {
		Recorders.Recorder r = recorder;
		return (connected && r != null) ? r.eventTypes.clone() : new int[0];
	}

	@Implementation
	protected void nativeSetRenderer(long renderer) {
		this.renderer = renderer;
	}

	// ---------------------------------------------------------------- moves and playback

	@Implementation
	protected void nativeSetCameraList(boolean[] cameraList) {
		boolean[] m = cameraList.clone();
		StringBuilder s = new StringBuilder();
		for (boolean b : m) {
			s.append(b ? '1' : '0');
		}
		queue("setCameraList " + s, () -> mask = m);
	}

	@Implementation
	protected void nativeRequestTimeList(RDate date) {
		long d = DateConverter.dateToJavaDate(date).getTime();
		queue("requestTimeList " + date, () -> {
			day = d;
			RSearcherListener l = listener();
			if (l != null) {
				l.onReceiveTimeList(hours(d));
			}
			seek(first(d, nextDay(d)));
		});
	}

	/** The hours of the day from midnight d in which any camera recorded. */
	private boolean[] hours(long d) {
		boolean[] hours = new boolean[24];
		for (int h = 0; h < 24; h++) {
			long from = d + h * 3600 * 1000L, to = from + 3600 * 1000L;
			for (Recorders.Camera c : recorder.cameras) {
				for (long[] r : c.recordings) {
					hours[h] |= r[0] < to && r[1] > from;
				}
			}
		}
		return hours;
	}

	private static long seconds(RTime t) {
		return (t.getHour() * 3600L + t.getMinute() * 60L + t.getSecond()) * 1000L;
	}

	@Implementation
	protected void nativeMoveTo(RTime time) {
		long s = seconds(time);
		queue("moveTo " + time, () -> seek(first(day + s, nextDay(day))));
	}

	@Implementation
	protected void nativeMoveToHour(RTime time) {
		long h = time.getHour() * 3600 * 1000L;
		queue("moveToHour " + time, () -> {
			long t = first(day + h, nextDay(day));
			seek(t >= 0 ? t : last(nextDay(day) - 1000, day));
		});
	}

	@Implementation
	protected void nativeMoveToFirst() {
		queue("moveToFirst", () -> seek(first(day, nextDay(day))));
	}

	@Implementation
	protected void nativeMoveToLast() {
		queue("moveToLast", () -> seek(last(nextDay(day) - 1000, day)));
	}

	@Implementation
	protected void nativeMoveToNext() {
		queue("moveToNext", () -> {
			playing = false;
			seek(first(position + 1000, Long.MAX_VALUE));
		});
	}

	@Implementation
	protected void nativeMoveToPrevious() {
		queue("moveToPrevious", () -> {
			playing = false;
			seek(last(position - 1000, Long.MIN_VALUE));
		});
	}

	private void play(int speed) {
		this.speed = speed;
		if (!playing) {
			playing = true;
			played = 0;
		}
	}

	@Implementation
	protected void nativePlay() {
		queue("play", () -> play(10));
	}

	/** Pauses and answers onFrameStopped with the number of playback steps since play began. */
	@Implementation
	protected void nativeStop() {
		queue("stop", () -> {
			playing = false;
			RSearcherListener l = listener();
			if (l != null) {
				l.onFrameStopped(played);
			}
		});
	}

	@Implementation
	protected void nativeSetSpeed(int speed) {
		queue("setSpeed " + speed, () -> this.speed = speed);
	}

	@Implementation
	protected void nativeRewind(int speed) {
		queue("rewind " + speed, () -> play((speed == 0) ? -20 : -Math.abs(speed)));
	}

	@Implementation
	protected void nativeFastforward(int speed) {
		queue("fastForward " + speed, () -> play((speed == 0) ? 20 : Math.abs(speed)));
	}

	// ---------------------------------------------------------------- events

	private static boolean none(boolean[] flags) {
		for (boolean f : flags) {
			if (f) {
				return false;
			}
		}
		return true;
	}

	@Implementation
	protected void nativeQueryEvent(REventQueryCondition query) {
		boolean[] cameras = query.getCameras().clone();
		int[] types = ReflectionHelpers.<int[]>getField(query, "_events").clone();
		long begin = DateConverter.toMillis(query.getBegin()), end = DateConverter.toMillis(query.getEnd());
		queue("queryEvent " + Arrays.toString(types) + " " + query.getBegin() + " - " + query.getEnd(), () -> {
			List<Recorders.Event> found = new ArrayList<>();
			for (Recorders.Event e : recorder.events) {
				boolean camera = none(cameras) || (e.camera < cameras.length && cameras[e.camera]);
				boolean type = types.length == 0;
				for (int t : types) {
					type |= (t == e.type);
				}
				if (camera && type && e.time >= begin && e.time <= end) {
					found.add(e);
				}
			}
			found.sort((a, b) -> Long.compare(a.time, b.time));
			events = new ArrayList<>(found.subList(Math.max(0, found.size() - 100), found.size()));
			REvent[] list = new REvent[events.size()];
			for (int i = 0; i < list.length; i++) {
				Recorders.Event e = events.get(i);
				list[i] = new REvent();
				Recorders.set(list[i], "_index", i);
				Recorders.set(list[i], "_camera", e.camera);
				Recorders.set(list[i], "_type", e.type);
				Recorders.set(list[i], "_dateTime", Recorders.dateTime(e.time));
				Recorders.set(list[i], "_label", Recorders.rstring(e.label));
			}
			RSearcherListener l = listener();
			if (l != null) {
				l.onReceiveEventList(list);
			}
		});
	}

	@Implementation
	protected void nativeMoveToEvent(int index) {
		queue("moveToEvent " + index, () -> {
			if (index < 0 || index >= events.size()) {
				seek(-1);
				return;
			}
			long t = events.get(index).time;
			day = dayOf(t);
			seek(first(t, nextDay(day)));
		});
	}

	// ---------------------------------------------------------------- fisheye, usage

	private boolean fisheye(int camera) {
		Recorders.Recorder r = recorder;
		Recorders.Camera c = (connected && r != null) ? r.camera(camera) : null;
		return c != null && c.dewarp != null;
	}

	@Implementation
	protected boolean nativeMovePTZ(int cameraIndex, int direction, int speed) {
		calls.add("movePTZ " + cameraIndex + " " + direction + " " + speed);
		return fisheye(cameraIndex);
	}

	@Implementation
	protected boolean nativeUsePTZ(int cameraIndex, int ptzType, int depth) {
		calls.add("usePTZ " + cameraIndex + " " + ptzType + " " + depth);
		return fisheye(cameraIndex);
	}

	@Implementation
	protected boolean nativeSetMotionCommand(int cameraIndex, RMotionCommand motionCommand) {
		calls.add("setMotionCommand " + cameraIndex + " " + motionCommand);
		return fisheye(cameraIndex);
	}

	/** Bytes received since connect, and frames and bytes per second since the last call. */
	@Implementation
	protected boolean nativeGetNetworkUsage(RNetworkUsage networkUsage) {
		usage.fill(networkUsage);
		return connected;
	}
}
