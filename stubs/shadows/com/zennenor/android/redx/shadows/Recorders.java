package com.zennenor.android.redx.shadows;

import android.graphics.Bitmap;

import com.zennenor.android.redx.RDateTime;
import com.zennenor.android.redx.RDeviceInfo;
import com.zennenor.android.redx.RDisconnectInfo;
import com.zennenor.android.redx.RNetworkUsage;
import com.zennenor.android.redx.RSize;
import com.zennenor.android.redx.RStatus;
import com.zennenor.android.redx.RString;
import com.zennenor.android.redx.RVideoDewarpInfo;
import com.zennenor.android.redx.util.DateConverter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Part of the stand-in for the native recorder SDK (library REDX_jni): a plain stand-in for the
 * recorders (devices) and the renderer that lets the app's code run in Robolectric. This class
 * holds the recorders described in stubs/recorders.json (path overridable with the system property
 * redx.recorders), the recorders' clock, the frame memory that PeerMemory reads, and the worker
 * threads that deliver callbacks.
 * <p>
 * Robolectric runs the @Resetter methods only of shadows that a generated ShadowProvider names, not
 * of those listed in robolectric.properties. So the stand-in ties its state to the test's
 * Application (a new one per test): the first call in a new test forgets the last test's state
 * (sync), and a worker thread stops as soon as its test has ended.
 */
public final class Recorders {
	/** Disconnect reason when no recorder answers at the address and port. */
	public static final int UNREACHABLE = 10;
	/** Disconnect reason and authentication failure reason for a wrong user or password. */
	public static final int LOGIN_FAILED = 3;
	/** Indexes in Recorder.ports (the order of RDeviceInfo._port) of the services connected to. */
	public static final int WATCH = 1, SEARCH = 2;

	private static Object application;
	private static List<Recorder> recorders;
	private static long clockStart;
	private static long realStart;
	private static int clientNatType;
	private static long nextPeer = 1;
	private static final Map<String, Long> memoryKeys = new HashMap<>();
	private static final Map<String, Object> settings = new HashMap<>();

	private Recorders() {
	}

	public static final class Camera {
		/** The recorder's address and the camera's index, e.g. 127.0.0.2#0. */
		public final String id;
		public final int index;
		public final String name;
		public final int rgb, width, height, ptz, status;
		public final boolean audioIn, audioOut;
		public final String[] presets;
		public final JSONObject dewarp;
		/** Recorded intervals [start, end) in epoch milliseconds. */
		public final long[][] recordings;

		Camera(String recorder, int index, JSONObject o) throws JSONException {
			id = recorder + "#" + index;
			this.index = index;
			name = o.getString("name");
			rgb = Integer.parseInt(o.getString("color").substring(1), 16);
			JSONArray size = o.getJSONArray("size");
			width = size.getInt(0);
			height = size.getInt(1);
			ptz = o.optInt("ptz");
			status = o.optInt("status", 1);
			audioIn = o.optBoolean("audioIn");
			audioOut = o.optBoolean("audioOut");
			presets = strings(o.optJSONArray("presets"));
			dewarp = o.optJSONObject("dewarp");
			JSONArray r = o.getJSONArray("recordings");
			recordings = new long[r.length()][];
			for (int i = 0; i < r.length(); i++) {
				recordings[i] = new long[] {millis(r.getJSONArray(i).getString(0)), millis(r.getJSONArray(i).getString(1))};
			}
		}

		public boolean recordedAt(long t) {
			for (long[] r : recordings) {
				if (r[0] <= t && t < r[1]) {
					return true;
				}
			}
			return false;
		}
	}

	public static final class Event {
		public final int camera, type;
		public final long time;
		public final String label;

		Event(JSONObject o) throws JSONException {
			camera = o.getInt("camera");
			type = o.getInt("type");
			time = millis(o.getString("time"));
			label = o.getString("label");
		}
	}

	public static final class Recorder {
		public final String name, address, fen, user, password, productName;
		public final boolean lan;
		/** admin, watch, search, audio, rtsp, web. */
		public final int[] ports;
		public final int deviceType, natType, alarmOutputs;
		public final byte[] mac;
		public final int[] supports, eventTypes;
		public final boolean hdr1600;
		public final List<Camera> cameras = new ArrayList<>();
		public final List<Event> events = new ArrayList<>();

		Recorder(JSONObject o) throws JSONException {
			name = o.getString("name");
			address = o.getString("address");
			fen = o.optString("fen");
			user = o.getString("user");
			password = o.getString("password");
			productName = o.getString("productName");
			lan = o.optBoolean("lan");
			JSONObject p = o.getJSONObject("ports");
			ports = new int[] {p.getInt("admin"), p.getInt("watch"), p.getInt("search"), p.getInt("audio"),
					p.optInt("rtsp"), p.optInt("web")};
			deviceType = o.getInt("deviceType");
			natType = o.optInt("natType");
			alarmOutputs = o.optInt("alarmOutputs");
			String[] m = o.getString("mac").split(":");
			mac = new byte[6];
			for (int i = 0; i < 6; i++) {
				mac[i] = (byte) Integer.parseInt(m[i], 16);
			}
			supports = ints(o.optJSONArray("supports"));
			eventTypes = ints(o.optJSONArray("eventTypes"));
			hdr1600 = o.optBoolean("hdr1600");
			JSONArray c = o.getJSONArray("cameras");
			for (int i = 0; i < c.length(); i++) {
				cameras.add(new Camera(address, i, c.getJSONObject(i)));
			}
			JSONArray e = o.optJSONArray("events");
			for (int i = 0; e != null && i < e.length(); i++) {
				events.add(new Event(e.getJSONObject(i)));
			}
		}

		public boolean supports(int feature) {
			for (int s : supports) {
				if (s == feature) {
					return true;
				}
			}
			return false;
		}

		public Camera camera(int index) {
			return (index >= 0 && index < cameras.size()) ? cameras.get(index) : null;
		}

		public boolean accepts(String user, String password) {
			return this.user.equals(user) && this.password.equals(password);
		}
	}

	/** Why a login to the recorder (null: none answered) fails: UNREACHABLE, LOGIN_FAILED, or 0 when it does not. */
	static int refusal(Recorder r, String user, String password) {
		return (r == null) ? UNREACHABLE : r.accepts(user, password) ? 0 : LOGIN_FAILED;
	}

	// ---------------------------------------------------------------- description

	public static List<Recorder> all() {
		sync();
		synchronized (Recorders.class) {
			return load();
		}
	}

	private static List<Recorder> load() {
		if (recorders == null) {
			String path = System.getProperty("redx.recorders", "stubs/recorders.json");
			try {
				JSONObject o = new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
				List<Recorder> list = new ArrayList<>();
				JSONArray a = o.getJSONArray("recorders");
				for (int i = 0; i < a.length(); i++) {
					list.add(new Recorder(a.getJSONObject(i)));
				}
				clockStart = millis(o.getString("clock"));
				clientNatType = o.optInt("clientNatType");
				realStart = System.nanoTime() / 1000000;
				recorders = list;
			} catch (IOException | JSONException e) {
				throw new IllegalStateException("recorder description " + path + ": " + e, e);
			}
		}
		return recorders;
	}

	/**
	 * The recorder at the address (type 0, direct) or with the FEN name (type 1) whose port for the
	 * service matches (not checked for FEN names, which resolve the ports too); null if none.
	 */
	public static Recorder find(int type, String address, int port, int service) {
		for (Recorder r : all()) {
			if (type == 1 ? address.equalsIgnoreCase(r.fen) : (address.equals(r.address) && port == r.ports[service])) {
				return r;
			}
		}
		return null;
	}

	/** The recorder with this address or FEN name, whatever the port; null if none. */
	public static Recorder named(String addressOrFen) {
		for (Recorder r : all()) {
			if (addressOrFen.equals(r.address) || addressOrFen.equalsIgnoreCase(r.fen)) {
				return r;
			}
		}
		return null;
	}

	public static int clientNatType() {
		all();
		synchronized (Recorders.class) {
			return clientNatType;
		}
	}

	static void connectionMade(int type) {
		put("lastConnectionType", type);
	}

	/** A value that RCore was set, or the default (the RCore stand-in keeps its settings here). */
	@SuppressWarnings("unchecked")
	static <T> T setting(String name, T defaultValue) {
		sync();
		synchronized (Recorders.class) {
			return settings.containsKey(name) ? (T) settings.get(name) : defaultValue;
		}
	}

	static void put(String name, Object value) {
		sync();
		synchronized (Recorders.class) {
			settings.put(name, value);
		}
	}

	/** The recorders' clock: the description's clock, run on in real time since it was loaded. */
	public static long now() {
		all();
		synchronized (Recorders.class) {
			return clockStart + System.nanoTime() / 1000000 - realStart;
		}
	}

	/**
	 * Forgets the last test's state when a new test has begun: the description (the clock
	 * restarts), RCore's settings, the frame memory, the recorded calls and every worker.
	 */
	static void sync() {
		Object app = RuntimeEnvironment.application;
		synchronized (Recorders.class) {
			if (app == null || app == application) {
				return;
			}
			application = app;
			recorders = null;
			settings.clear();
			memoryKeys.clear();
			frames.clear();
		}
		Worker.resetAll();
		ShadowRWatcher.reset();
		ShadowRSearcher.reset();
		ShadowRScanner.reset();
		ShadowRRenderer.reset();
		ShadowRPush.reset();
	}

	static long newPeer() {
		sync();
		synchronized (Recorders.class) {
			return nextPeer++;
		}
	}

	// ---------------------------------------------------------------- time and text

	/** "yyyy-MM-dd HH:mm:ss" local time to epoch milliseconds, as the app converts RDateTime. */
	public static long millis(String text) {
		String[] p = text.split("[- :]");
		int[] v = new int[6];
		for (int i = 0; i < 6; i++) {
			v[i] = Integer.parseInt(p[i]);
		}
		return DateConverter.toMillis(DateConverter.fromIntArray(v));
	}

	public static RDateTime dateTime(long millis) {
		return DateConverter.fromMillis(millis);
	}

	public static String text(RString s) {
		if (s == null) {
			return "";
		}
		String t = new String(s.getBytes(), StandardCharsets.UTF_8);
		int end = t.indexOf('\0');
		return end < 0 ? t : t.substring(0, end);
	}

	public static RString rstring(String text) {
		RString s = new RString();
		s.setString(text);
		return s;
	}

	static String[] strings(JSONArray a) throws JSONException {
		String[] s = new String[a == null ? 0 : a.length()];
		for (int i = 0; i < s.length; i++) {
			s[i] = a.getString(i);
		}
		return s;
	}

	static int[] ints(JSONArray a) throws JSONException {
		int[] v = new int[a == null ? 0 : a.length()];
		for (int i = 0; i < v.length; i++) {
			v[i] = a.getInt(i);
		}
		return v;
	}

	// ---------------------------------------------------------------- data objects (filled by reflection)

	static void set(Object target, String field, Object value) {
		ReflectionHelpers.setField(target, field, value);
	}

	public static RStatus status(Recorder r) {
		int n = r.cameras.size();
		int[] status = new int[n], ptz = new int[n], audioIn = new int[n], audioOut = new int[n];
		RString[] names = new RString[n];
		for (Camera c : r.cameras) {
			status[c.index] = c.status;
			ptz[c.index] = c.ptz;
			audioIn[c.index] = c.audioIn ? 1 : 0;
			audioOut[c.index] = c.audioOut ? 1 : 0;
			names[c.index] = rstring(c.name);
		}
		int[] alarmOuts = new int[r.alarmOutputs];
		for (int i = 0; i < alarmOuts.length; i++) {
			alarmOuts[i] = i;
		}
		RStatus s = new RStatus();
		set(s, "_cameraCount", n);
		set(s, "_cameraStatus", status);
		set(s, "_ptz", ptz);
		set(s, "_cameraDescription", names);
		set(s, "_alarmOutCount", alarmOuts);
		set(s, "_audioInStatus", audioIn);
		set(s, "_audioOutStatus", audioOut);
		set(s, "_multiStreamStatus", new int[n]);
		set(s, "_lowStreamStatus", new int[n]);
		return s;
	}

	public static RDisconnectInfo disconnectInfo(long lastLogin) {
		RDisconnectInfo info = ReflectionHelpers.callConstructor(RDisconnectInfo.class);
		set(info, "_lastLoginTime", dateTime(lastLogin));
		return info;
	}

	/** Fills a device from the recorder; address is the one the scan or authentication asked for. */
	static void fill(RDeviceInfo d, Recorder r, String address, boolean fen) {
		set(d, "_deviceName", rstring(r.name));
		set(d, "_productName", rstring(r.productName));
		set(d, "_address", rstring(address));
		set(d, "_addressType", fen ? 1 : 0);
		set(d, "_deviceType", r.deviceType);
		set(d, "_port", Arrays.copyOf(r.ports, 4));
		set(d, "_macAddress", r.mac.clone());
		set(d, "_connectable", true);
		set(d, "_pushSupport", r.supports(0));
		set(d, "_useFen", fen);
		set(d, "_cameraCount", r.cameras.size());
	}

	public static RVideoDewarpInfo dewarpInfo(Camera c) {
		RVideoDewarpInfo d = new RVideoDewarpInfo();
		set(d, "_cameraId", c.index);
		set(d, "_channelId", c.index);
		set(d, "_enabled", true);
		set(d, "_mountType", (byte) c.dewarp.optInt("mount"));
		set(d, "_lensType", (byte) c.dewarp.optInt("lens"));
		set(d, "_lensFov", (short) c.dewarp.optInt("fov"));
		set(d, "_cx", (short) (c.width / 2));
		set(d, "_cy", (short) (c.height / 2));
		set(d, "_rx", (short) (Math.min(c.width, c.height) / 2));
		set(d, "_ry", (short) (Math.min(c.width, c.height) / 2));
		return d;
	}

	// ---------------------------------------------------------------- calls, usage, frames

	/** What the app asked of one native class, oldest first; a new test begins with none. */
	static final class Calls {
		private final List<String> calls = new ArrayList<>();

		List<String> get() {
			sync();
			synchronized (this) {
				return new ArrayList<>(calls);
			}
		}

		void add(String call) {
			sync();
			synchronized (this) {
				calls.add(call);
			}
		}

		synchronized void clear() {
			calls.clear();
		}
	}

	/** What a connection received: bytes since connect, frames and bytes per second since the last look. */
	static final class Usage {
		private long at, bytes, frames, lastBytes, lastFrames;

		synchronized void reset(long now) {
			at = now;
			bytes = frames = lastBytes = lastFrames = 0;
		}

		synchronized void add(long length, int frameCount) {
			bytes += length;
			frames += frameCount;
		}

		synchronized void fill(RNetworkUsage usage) {
			long now = now();
			long seconds = Math.max(1, (now - at) / 1000);
			set(usage, "_bytes", bytes);
			set(usage, "_fps", (int) ((frames - lastFrames) / seconds));
			set(usage, "_Bps", (int) ((bytes - lastBytes) / seconds));
			at = now;
			lastBytes = bytes;
			lastFrames = frames;
		}
	}

	/** onFrameLoaded of the watcher's and the searcher's listeners. */
	interface FrameListener {
		void onFrameLoaded(int index, RString name, RDateTime time, long address, RSize size, RSize original);
	}

	/**
	 * Hands the listener the camera's picture at the time, decoded as RCore's image size and format
	 * say; the picture is counted in the usage and shown by the renderer with that handle first.
	 */
	static void sendFrame(Camera c, long time, Usage usage, long renderer, FrameListener l) {
		RSize size = ShadowRCore.decodedSize(c.width, c.height);
		long address = picture(c, ShadowRCore.imageFormat(), size.getWidth(), size.getHeight());
		usage.add(length(address), 1);
		ShadowRRenderer.frameShown(renderer, c.index, address);
		l.onFrameLoaded(c.index, rstring(c.name), dateTime(time), address, size, new RSize(c.width, c.height));
	}

	// ---------------------------------------------------------------- frame memory

	/** A block of frame memory: whose picture it is, its size and its bytes. */
	public static final class Frame {
		public final Camera camera;
		public final int width, height;
		final byte[] bytes;

		Frame(Camera camera, int width, int height, byte[] bytes) {
			this.camera = camera;
			this.width = width;
			this.height = height;
			this.bytes = bytes;
		}
	}

	private static final Map<Long, Frame> frames = new HashMap<>();

	/**
	 * The address of a solid picture of the camera's colour: format 1 RGB565 (w*h*2 bytes, little
	 * endian), 2 YUV420 planar (w*h*3/2), other formats ARGB_8888 as this platform's bitmaps hold it
	 * (w*h*4). Pictures are made once and shared, as a decoder's buffer pool would.
	 */
	public static synchronized long picture(Camera c, int format, int w, int h) {
		String key = c.id + "/" + format + "/" + w + "x" + h;
		Long address = memoryKeys.get(key);
		if (address == null) {
			int r = (c.rgb >> 16) & 0xFF, g = (c.rgb >> 8) & 0xFF, b = c.rgb & 0xFF;
			byte[] bytes;
			if (format == 1) {
				int v = ((r >> 3) << 11) | ((g >> 2) << 5) | (b >> 3);
				bytes = new byte[w * h * 2];
				for (int i = 0; i < bytes.length; i += 2) {
					bytes[i] = (byte) v;
					bytes[i + 1] = (byte) (v >> 8);
				}
			} else if (format == 2) {
				bytes = new byte[w * h / 2 * 3];
				Arrays.fill(bytes, 0, w * h, (byte) (0.299 * r + 0.587 * g + 0.114 * b));
				Arrays.fill(bytes, w * h, w * h * 5 / 4, (byte) (-0.169 * r - 0.331 * g + 0.5 * b + 128));
				Arrays.fill(bytes, w * h * 5 / 4, bytes.length, (byte) (0.5 * r - 0.419 * g - 0.081 * b + 128));
			} else {
				// laid out as this platform's ARGB_8888 bitmaps are in memory
				Bitmap one = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
				one.setPixel(0, 0, 0xFF000000 | c.rgb);
				ByteBuffer pixel = ByteBuffer.allocate(4);
				one.copyPixelsToBuffer(pixel);
				bytes = new byte[w * h * 4];
				for (int i = 0; i < bytes.length; i += 4) {
					System.arraycopy(pixel.array(), 0, bytes, i, 4);
				}
			}
			address = 0x10000000L + frames.size() * 0x1000000L;
			memoryKeys.put(key, address);
			frames.put(address, new Frame(c, w, h, bytes));
		}
		return address;
	}

	public static synchronized Frame frame(long address) {
		return frames.get(address);
	}

	public static synchronized int length(long address) {
		Frame f = frames.get(address);
		return f == null ? 0 : f.bytes.length;
	}

	public static synchronized byte[] read(long address, long length) {
		Frame f = frames.get(address);
		if (f == null) {
			throw new IllegalArgumentException("no frame memory at " + Long.toHexString(address));
		}
		return Arrays.copyOf(f.bytes, (int) length);
	}

	// ---------------------------------------------------------------- worker threads

	/**
	 * One callback thread per native object. The app's calls are queued on it and answered in
	 * order; callbacks run on it and hold no lock, so the app may call back in.
	 */
	static final class Worker {
		private static final List<Worker> all = new ArrayList<>();
		private final String name;
		private final Runnable onReset;
		private ScheduledExecutorService executor;

		Worker(String name, Runnable onReset) {
			this.name = name;
			this.onReset = onReset;
		}

		private synchronized ScheduledExecutorService executor() {
			if (executor == null) {
				ScheduledThreadPoolExecutor e = new ScheduledThreadPoolExecutor(1, r -> {
					Thread t = new Thread(r, name);
					t.setDaemon(true);
					return t;
				});
				// one thread at most, ended after a second without work
				e.setKeepAliveTime(1, TimeUnit.SECONDS);
				e.allowCoreThreadTimeOut(true);
				executor = e;
				synchronized (all) {
					if (!all.contains(this)) {
						all.add(this);
					}
				}
			}
			return executor;
		}

		/** Runs the task unless the test that started the thread has ended; then the thread stops. */
		private Runnable guarded(ScheduledExecutorService thread, Runnable task) {
			Object test = RuntimeEnvironment.application;
			return () -> {
				if (RuntimeEnvironment.application != test) {
					end(thread);
					return;
				}
				try {
					task.run();
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			};
		}

		private void end(ScheduledExecutorService thread) {
			boolean current;
			synchronized (this) {
				current = (executor == thread);
				if (current) {
					executor = null;
				}
			}
			if (current) {
				onReset.run();
			}
			thread.shutdownNow();
		}

		void post(Runnable task) {
			postDelayed(task, 0);
		}

		void postDelayed(Runnable task, long ms) {
			ScheduledExecutorService thread = executor();
			thread.schedule(guarded(thread, task), ms, TimeUnit.MILLISECONDS);
		}

		ScheduledFuture<?> every(long ms, Runnable task) {
			ScheduledExecutorService thread = executor();
			return thread.scheduleWithFixedDelay(guarded(thread, task), ms, ms, TimeUnit.MILLISECONDS);
		}

		/** Ends the thread once the queued callbacks have run. */
		synchronized void stop() {
			if (executor != null) {
				executor.shutdown();
				executor = null;
			}
		}

		static void resetAll() {
			List<Worker> workers;
			synchronized (all) {
				workers = new ArrayList<>(all);
				all.clear();
			}
			for (Worker w : workers) {
				ScheduledExecutorService thread;
				synchronized (w) {
					thread = w.executor;
				}
				if (thread != null) {
					w.end(thread);
				}
			}
		}
	}
}
