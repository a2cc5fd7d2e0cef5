/*
 * Drives the live view of simulated recorders through its buttons, gestures and menu. Each action
 * is judged by the text calls ShadowRWatcher records, and also by audio bytes, saved files and
 * which views show. Most tests start from entrance(), a four-camera site narrowed to its first
 * camera. Before an action a test notes the call count, so callsSince compares only the calls that
 * action caused. The helpers at the end build raw MotionEvents, and static settings or listeners a
 * test changes are put back in finally blocks.
 */
package com.zennenor.android.rasmobile.activity;

import static com.zennenor.android.rasmobile.AppDriver.*;
import static com.zennenor.android.rasmobile.activity.LiveScreen.*;
import static org.junit.Assert.*;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.zennenor.android.rasmobile.activity.alarm.PushToTalkButton;
import com.zennenor.android.rasmobile.activity.display.PageView;
import com.zennenor.android.rasmobile.store.Settings2;
import com.zennenor.android.redx.shadows.ShadowRWatcher;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowViewConfiguration;

/** Issue 7, the live view's controls: each job from the app's start, as a user reaches it. */
@RunWith(RobolectricTestRunner.class)
public class LiveControlJobsTest {

	@After
	public void leaveLive() throws Exception {
		leave();
		// ShadowAudioRecord's source provider is static, so clearing it after every test keeps the
		// fake microphone from microphone() out of later tests.
		ShadowAudioRecord.clearSource();
	}

	/** The calls that reached the recorder since the given number of calls. */
	static List<String> callsSince(int from) {
		// The new ArrayList is a snapshot of the tail from index from, so it does not track the
		// recorder's list as it keeps growing. The from value must not exceed the current size, or
		// subList throws.
		List<String> calls = ShadowRWatcher.calls();
		return new ArrayList<>(calls.subList(from, calls.size()));
	}

	/** Opens Head office's live view on Entrance alone (1x1), the PTZ camera. */
	static WatchActivity entrance() throws Exception {
		// Opens the four-camera Head office site, then clicks 11213110 and 11213210, after which
		// only Entrance may be shown. The recorder calls in tests built on this carry 0 as their
		// first argument.
		WatchActivity live = openLive(site("Head office", "127.0.0.2", "admin", "nvr4pass", 4));
		click(live, 11213110);
		click(live, 11213210);
		assertComes(Arrays.asList("Entrance"), () -> names(live));
		return live;
	}

	@Test
	public void ptzArrowsZoomFocusAndIrisReachTheRecorder() throws Exception {
		WatchActivity live = entrance();
		click(live, 11213113);
		// pan, tilt, focus, iris and zoom: no autofocus
		assertFalse(live.findViewById(11213337).isShown());
		click(live, 11213310);
		// Each of the eight ids 11213311 to 11213318 must send exactly one movePTZ call, with the
		// middle number running 0 to 7 in id order and a last number of 0. No stop call 8 follows
		// these taps.
		int from = ShadowRWatcher.calls().size();
		for (int id = 11213311; id <= 11213318; id++) {
			click(live, id);
		}
		assertEquals(Arrays.asList("movePTZ 0 0 0", "movePTZ 0 1 0", "movePTZ 0 2 0", "movePTZ 0 3 0", "movePTZ 0 4 0",
				"movePTZ 0 5 0", "movePTZ 0 6 0", "movePTZ 0 7 0"), callsSince(from));

		// held: the move repeats until the finger lifts, then the stop (8)
		from = ShadowRWatcher.calls().size();
		// A long press on the id whose tap sent 2 must give exactly two calls: that code with last
		// number 1, then the stop 8 with 0.
		longPress(live.findViewById(11213313));
		assertEquals(Arrays.asList("movePTZ 0 2 1", "movePTZ 0 8 0"), callsSince(from));

		// zoom in/out, focus in/out, iris close/open: held, then the stop code on release
		click(live, 11213310);
		from = ShadowRWatcher.calls().size();
		for (int id = 11213331; id <= 11213336; id++) {
			// the strip is wider than the screen: it scrolls to the button first
			View button = live.findViewById(id);
			// With immediate set to true, requestRectangleOnScreen asks the scrolling parents to
			// bring the whole button into view before it is pressed.
			button.requestRectangleOnScreen(new Rect(0, 0, button.getWidth(), button.getHeight()), true);
			pass(100);
			longPress(button);
		}
		// Six presses give twelve calls. Each press sends its own code with last number 1, then on
		// release a stop shared by its pair: 17 for the first pair, 18 for the second, 19 for the
		// third. The first id sends 11 and the second sends 10, not the reverse.
		assertEquals(Arrays.asList("usePTZ 0 11 1", "usePTZ 0 17 0", "usePTZ 0 10 1", "usePTZ 0 17 0", "usePTZ 0 12 1",
				"usePTZ 0 18 0", "usePTZ 0 13 1", "usePTZ 0 18 0", "usePTZ 0 14 1", "usePTZ 0 19 0", "usePTZ 0 15 1",
				"usePTZ 0 19 0"), callsSince(from));
	}

	@Test
	public void presetsListThreeAndMoveToPresetTwo() throws Exception {
		WatchActivity live = entrance();
		click(live, 11213113);
		click(live, 11213330);
		// The preset dialog is waited for, not read at once. Tapping the row labelled 2 sends
		// movePTZPreset 0 1, so the recorder gets a zero-based index while labels count from 1.
		assertTrue(waitUntil(() -> dialogText().contains("Preset")));
		assertEquals(Arrays.asList("1. Gate", "2. Parking", "3. Lobby"), rows());
		tapRow("2. Parking");
		List<String> calls = ShadowRWatcher.calls();
		// Only the last two calls are compared, so whatever entrance() and the PTZ click sent
		// earlier is ignored.
		assertEquals(Arrays.asList("requestPTZPresetList 0", "movePTZPreset 0 1"), calls.subList(calls.size() - 2, calls.size()));
	}

	@Test
	public void alarmOutOneOnThenOffAndTheBeep() throws Exception {
		WatchActivity live = openLive(site("Head office", "127.0.0.2", "admin", "nvr4pass", 4));
		click(live, 11213114);
		assertTrue(dialogText(), dialogText().contains("Alarm out 1\n  On\n  Off\n  Alarm out 2\n  On\n  Off\n  Beep\n  On\n  Off"));
		View dialog = shownDialog().getWindow().getDecorView();
		// Each group is taken as the parent of its heading text, so the On searched for under
		// Alarm out 1 cannot be the On under Beep.
		View alarm1 = (View) findText(dialog, "Alarm out 1").getParent();
		View beep = (View) findText(dialog, "Beep").getParent();
		int from = ShadowRWatcher.calls().size();
		// Alarm out 1 maps to setAlarmOut 0. The final setBeepControl false in the expected list
		// comes from OK, since Off under Beep is never tapped.
		findText(alarm1, "On").performClick();
		findText(alarm1, "Off").performClick();
		findText(beep, "On").performClick();
		// OK closes the dialog and switches the beep off
		tapDialog("OK");
		assertEquals(Arrays.asList("setAlarmOut 0 true", "setAlarmOut 0 false", "setBeepControl true", "setBeepControl false"),
				callsSince(from));
	}

	@Test
	public void audioFromTheCameraOrTheRecorderAndPushToTalk() throws Exception {
		AtomicInteger played = new AtomicInteger();
		// The listener adds the length of every PCM write to any AudioTrack. Waiting for more than
		// 3200 bytes therefore shows sound reached the speaker, not just that calls were made.
		ShadowAudioTrack.OnAudioDataWrittenListener speaker = (track, pcm, format) -> played.addAndGet(pcm.length);
		ShadowAudioTrack.addAudioDataListener(speaker);
		// Installs the fake microphone so that push to talk has PCM to read.
		microphone();
		try {
			WatchActivity live = entrance();
			// The tile is taken before audio starts. Its icons 30566 and 30567 are checked in
			// turn: 30566 while listening, 30567 instead of it while talking.
			View tile = shownTiles(live).get(0);
			int from = ShadowRWatcher.calls().size();
			click(live, 11213112);
			assertComes(Arrays.asList("Camera", "NVR"), LiveScreen::rows);
			tapRow("Camera");
			// the camera's sound plays, and its tile shows the speaker
			assertTrue(waitUntil(() -> played.get() > 3200));
			// The Camera choice must give exactly these two calls after from, nothing more.
			assertEquals(Arrays.asList("connectAudio 8116", "startReceivingAudio 0"), callsSince(from));
			assertTrue(tile.findViewById(30566).isShown());

			// push to talk: the microphone's PCM goes to the camera while the button is held
			View talk = find(live, PushToTalkButton.class);
			long t = SystemClock.uptimeMillis();
			touch(talk, t, t, MotionEvent.ACTION_DOWN, 10, 10);
			assertTrue(waitUntil(() -> ShadowRWatcher.calls().contains("sendAudio 640 0")));
			assertTrue(tile.findViewById(30567).isShown() && !tile.findViewById(30566).isShown());
			// The up event keeps t as its down time, so it ends the same gesture the down at t
			// began.
			touch(talk, t, t + 1000, MotionEvent.ACTION_UP, 10, 10);
			// released: the camera's sound again
			assertTrue(waitUntil(() -> "startReceivingAudio 0".equals(last(callsSince(from), ""))));
			assertTrue(callsSince(from).containsAll(Arrays.asList("stopReceivingAudio 0", "startSendingAudio 0", "stopSendingAudio 0")));

			// a second tap on Audio ends it
			click(live, 11213112);
			// The end of audio is judged by the disconnectAudio call together with the talk button
			// and speaker icon no longer showing.
			assertTrue(waitUntil(() -> callsSince(from).contains("disconnectAudio") && !talk.isShown() && !tile.findViewById(30566).isShown()));

			// in the grid the audio is the recorder's own channel
			click(live, 11213110);
			click(live, 11213211);
			// The grid count starts after the layout change, so the earlier calls with 0 cannot
			// satisfy the waits. In this layout both receiving and sending must use 4.
			int grid = ShadowRWatcher.calls().size();
			click(live, 11213112);
			assertTrue(waitUntil(() -> callsSince(grid).contains("startReceivingAudio 4")));
			t = SystemClock.uptimeMillis();
			touch(talk, t, t, MotionEvent.ACTION_DOWN, 10, 10);
			assertTrue(waitUntil(() -> ShadowRWatcher.calls().contains("sendAudio 640 4")));
			touch(talk, t, t + 1000, MotionEvent.ACTION_UP, 10, 10);
			assertTrue(waitUntil(() -> "startReceivingAudio 4".equals(last(callsSince(grid), ""))));
		} finally {
			// The listener list in ShadowAudioTrack is static, so the listener is removed even
			// when an assertion fails, keeping it from counting audio in later tests.
			ShadowAudioTrack.removeAudioDataListener(speaker);
		}
	}

	/** The microphone: 20 ms of sound per read, in real time. */
	static void microphone() {
		ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInByteArray(byte[] pcm, int offset, int size, boolean blocking) {
				// Each read sleeps 20 ms and returns at most 320 bytes, so a reader pulling
				// without pause gets data at a steady pace. A request below 320 gets only size
				// bytes.
				SystemClock.sleep(20);
				int n = Math.min(size, 320);
				for (int i = 0; i < n; i++) {
					// The bytes form a repeating ramp, i times 7 cut to a byte, so the PCM is not
					// silent zeros.
					pcm[offset + i] = (byte) (i * 7);
				}
				return n;
			}
		});
	}

	@Test
	public void aSnapshotWritesAJpegOfTheCamerasColour() throws Exception {
		WatchActivity live = entrance();
		// Menu item 1010 takes the snapshot. Success is the Image saved. toast, after which the
		// app's folder under Pictures must hold exactly one file.
		shadowOf(live).clickMenuItem(1010);
		assertTrue(waitUntil(() -> "Image saved.".equals(toast())));
		File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "SIEMENS");
		assertEquals(1, folder.list().length);
		String name = folder.list()[0];
		// The name joins the site and camera with underscores, turning the space in Head office
		// into _. It ends with a fixed time-stamp prefix, three free digits and 00, then .jpg.
		assertTrue(name, name.matches("Head_office_Entrance_20240502180\\d{3}00\\.jpg"));
		byte[] jpeg = Files.readAllBytes(new File(folder, name).toPath());
		Bitmap picture = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
		// The JPEG is decoded back and must be 352 wide. Its pixel at column 176, half of 352, and
		// row 120 must match the colour 0xE53935.
		assertEquals(352, picture.getWidth());
		int pixel = picture.getPixel(176, 120);
		assertColour(0xE53935, pixel);
		// The first broadcast the app sent must carry the saved file's Uri.
		Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
		assertEquals(Uri.fromFile(new File(folder, name)), scan.getData());
	}

	@Test
	public void digitalZoomDragAndTheDisplayModeOnTheSingleTile() throws Exception {
		WatchActivity live = entrance();
		View page = find(live, PageView.class);
		// double tap: the time bar drops the date
		assertTrue(waitUntil(() -> tiles(live).get(0).matches("Entrance\\|PTZ\\|\\d+/\\d+/\\d+  .*")));
		doubleTap(page);
		assertTrue(waitUntil(() -> tiles(live).get(0).matches("Entrance\\|PTZ\\|\\d+:\\d\\d:\\d\\d [AP]M")));

		int from = ShadowRWatcher.calls().size();
		pinchOut(page);
		List<String> zoom = callsSince(from);
		// A pinch must send exactly five calls, as many as the ACTION_MOVE events in pinchOut, and
		// the first must be a setMotionCommand on 0.
		assertEquals(5, zoom.size());
		assertTrue(zoom.get(0), zoom.get(0).startsWith("setMotionCommand 0 [RMotionCommand](0)"));
		// while zoomed the controls are off, a drag pans
		assertFalse(live.findViewById(11213113).isEnabled() || live.findViewById(11213110).isEnabled());
		from = ShadowRWatcher.calls().size();
		// While zoomed, this swipe must send further setMotionCommand calls and leave Entrance
		// shown. Unzoomed, the same kind of swipe moves to the next camera.
		swipe(page, page.getWidth() * 0.7f, page.getWidth() * 0.3f);
		assertTrue(callsSince(from).size() > 0 && last(callsSince(from), "").startsWith("setMotionCommand 0 [RMotionCommand](0)"));
		assertEquals(Arrays.asList("Entrance"), names(live));
		// Back returns to the whole picture
		live.onBackPressed();
		pass(300);
		// Back while zoomed must end with the empty command ([]) and re-enable 11213113, rather
		// than leave the activity.
		assertEquals("setMotionCommand 0 [RMotionCommand](0)([])", last(ShadowRWatcher.calls(), ""));
		assertTrue(live.findViewById(11213113).isEnabled());
	}

	@Test
	public void theFisheyeCameraIsDewarpedByMotionCommands() throws Exception {
		WatchActivity live = entrance();
		View page = find(live, PageView.class);
		// Two swipes from right to left move from Entrance past Lobby to Fisheye, the third
		// camera.
		swipe(page, page.getWidth() * 0.9f, page.getWidth() * 0.1f);
		swipe(page, page.getWidth() * 0.9f, page.getWidth() * 0.1f);
		assertComes(Arrays.asList("Fisheye"), () -> names(live));
		// the dewarp info made its PTZ button usable
		assertTrue(waitUntil(() -> live.findViewById(11213113).isEnabled()));
		int from = ShadowRWatcher.calls().size();
		click(live, 11213113);
		// For this camera 11213113 sends setMotionCommand 2 (2)([]) instead of movePTZ. Every
		// later call from the swipe and pinch keeps the (2) form, and the second click ends with
		// (0)([]).
		assertEquals(Arrays.asList("setMotionCommand 2 [RMotionCommand](2)([])"), callsSince(from));
		swipe(page, page.getWidth() * 0.3f, page.getWidth() * 0.7f);
		pinchOut(page);
		for (String call : callsSince(from)) {
			assertTrue(call, call.startsWith("setMotionCommand 2 [RMotionCommand](2)"));
		}
		assertEquals(Arrays.asList("Fisheye"), names(live));
		click(live, 11213113);
		assertEquals("setMotionCommand 2 [RMotionCommand](0)([])", last(ShadowRWatcher.calls(), ""));
	}

	@Test
	public void joystickGesturesAndTheReverseGestureSetting() throws Exception {
		WatchActivity live = entrance();
		click(live, 11213113);
		View joystick = live.findViewById(2749);
		int from = ShadowRWatcher.calls().size();
		// The joystick 2749 is swiped left to right from 0.2 to 0.8 of its width. The first call
		// must be move code 2 held and the last the stop 8.
		swipe(joystick, joystick.getWidth() * 0.2f, joystick.getWidth() * 0.8f);
		assertEquals("movePTZ 0 2 1", callsSince(from).get(0));
		assertEquals("movePTZ 0 8 0", last(callsSince(from), ""));

		// Settings2 is a shared instance, so the reverse setting is switched off in finally even
		// if the assertion fails. Under it the same swipe must start with code 6.
		Settings2.getInstance().setPtzReverseGesture(true);
		try {
			from = ShadowRWatcher.calls().size();
			swipe(joystick, joystick.getWidth() * 0.2f, joystick.getWidth() * 0.8f);
			assertEquals("movePTZ 0 6 1", callsSince(from).get(0));
		} finally {
			Settings2.getInstance().setPtzReverseGesture(false);
		}
	}

	@Test
	public void theControlsFollowTheCamerasAndTheRecordersCapabilities() throws Exception {
		WatchActivity live = openLive(site("Warehouse", "127.0.0.5", "admin", "dock5", 10));
		click(live, 11213110);
		click(live, 11213210);
		// Dock 1 has zoom and the auxiliary function (autofocus) only
		assertComes(Arrays.asList("Dock 1"), () -> names(live));
		click(live, 11213113);
		// On Dock 1 the PTZ panel must hide 11213310, 11213330 and 11213333 to 11213336, and show
		// 11213331 and 11213332. The shown 11213337 sends usePTZ 0 20 0.
		for (int id : new int[] {11213310, 11213330, 11213333, 11213334, 11213335, 11213336}) {
			assertFalse(String.valueOf(id), live.findViewById(id).isShown());
		}
		assertTrue(live.findViewById(11213331).isShown() && live.findViewById(11213332).isShown());
		int from = ShadowRWatcher.calls().size();
		click(live, 11213337);
		assertEquals(Arrays.asList("usePTZ 0 20 0"), callsSince(from));
		click(live, 11213113);

		// Dock 2 has no PTZ
		View page = find(live, PageView.class);
		swipe(page, page.getWidth() * 0.9f, page.getWidth() * 0.1f);
		assertComes(Arrays.asList("Dock 2"), () -> names(live));
		// The disabled state of 11213113 on Dock 2 is waited for, not checked at once.
		assertTrue(waitUntil(() -> !live.findViewById(11213113).isEnabled()));
	}

	@Test
	public void turnedToLandscapeALongPressOpensTheMenu() throws Exception {
		// a phone without a menu key
		ShadowViewConfiguration.setHasPermanentMenuKey(false);
		WatchActivity live = openLive(site("Head office", "127.0.0.2", "admin", "nvr4pass", 4));
		assertTrue(waitUntil(() -> !rate(live).isEmpty()));
		// the phone turns: the live view stays connected, the data-rate strip goes
		RuntimeEnvironment.setQualifiers("+land");
		// configurationChange puts the activity through the new landscape configuration.
		// assertSame requires the same WatchActivity to survive, and a single connect shows the
		// recorder was not reconnected.
		LiveScreen.live.configurationChange();
		pass(500);
		assertSame(live, LiveScreen.live.get());
		assertEquals("", rate(live));
		assertEquals(1, count("connect 0 127.0.0.2 8016 admin"));
		View page = find(live, PageView.class);
		longPress(page);
		// The long press stands in for the missing menu key. Capture is absent in the grid and
		// appears once Layout 1x1 has left a single camera shown.
		assertEquals(Arrays.asList("Search", "Layout 1x1", "Layout 2x2", "Audio"), rows());
		// no row starts checked
		assertEquals(ListView.INVALID_POSITION, ((AlertDialog) shownDialog()).getListView().getCheckedItemPosition());
		tapRow("Layout 1x1");
		assertComes(Arrays.asList("Entrance"), () -> names(live));

		longPress(page);
		assertEquals(Arrays.asList("Search", "Capture", "Layout 1x1", "Layout 2x2", "Audio"), rows());
		tapRow("Capture");
		assertTrue(waitUntil(() -> "Image saved.".equals(toast())));
	}

	@Test
	public void searchFromLiveOpensTheSiteCameraAndLayout() throws Exception {
		WatchActivity live = entrance();
		View page = find(live, PageView.class);
		swipe(page, page.getWidth() * 0.9f, page.getWidth() * 0.1f);
		assertComes(Arrays.asList("Lobby"), () -> names(live));
		// Menu item 1000 must start SearchActivity for Head office with INITIAL_CAMERA 1, the
		// camera reached by one swipe, and INITIAL_LAYOUT 1. It then finishes the live view, which
		// must disconnect.
		shadowOf(live).clickMenuItem(1000);
		Intent search = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
		assertEquals("Head office", search.getStringExtra("SITE_INFO_SITEKEY"));
		assertEquals(1, search.getIntExtra("INITIAL_CAMERA", -1));
		assertEquals(1, search.getIntExtra("INITIAL_LAYOUT", -1));
		assertTrue(live.isFinishing());
		assertTrue(waitUntil(() -> ShadowRWatcher.calls().contains("disconnect")));
	}

	/** Two fingers on the view at mid height, drawn apart from 40 to 190 pixels, given to the window. */
	static void pinchOut(View view) throws Exception {
		// Events go to the root view, so the centre is placed in window coordinates with
		// getLocationInWindow. The fingers start at cx±20, 40 px apart, and widen 15 px each side
		// on each of five moves to cx±95, 190 px apart.
		int[] origin = new int[2];
		view.getLocationInWindow(origin);
		float y = origin[1] + view.getHeight() / 2f, cx = origin[0] + view.getWidth() / 2f;
		long t = SystemClock.uptimeMillis();
		View window = view.getRootView();
		window.dispatchTouchEvent(fingers(t, t, MotionEvent.ACTION_DOWN, y, cx - 20));
		// Pointer index 1 is packed into the action with ACTION_POINTER_INDEX_SHIFT, so this is
		// the second finger going down. It is also the first finger to lift, at t + 150.
		window.dispatchTouchEvent(fingers(t, t + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), y, cx - 20, cx + 20));
		for (int i = 1; i <= 5; i++) {
			window.dispatchTouchEvent(fingers(t, t + 10 + 20 * i, MotionEvent.ACTION_MOVE, y, cx - 20 - 15 * i, cx + 20 + 15 * i));
		}
		window.dispatchTouchEvent(fingers(t, t + 150, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), y, cx - 95, cx + 95));
		window.dispatchTouchEvent(fingers(t, t + 160, MotionEvent.ACTION_UP, y, cx - 95));
		pass(300);
	}

	/**
	 * Builds one event with a pointer for each x, all at the same y, with pointer ids equal to
	 * their index. The trailing arguments set meta and button state 0, x and y precision 1, and
	 * device, edge flags, source and flags 0.
	 */
	static MotionEvent fingers(long down, long at, int action, float y, float... xs) {
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
		for (int i = 0; i < xs.length; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xs[i];
			coords[i].y = y;
			coords[i].pressure = 1;
			coords[i].size = 1;
		}
		return MotionEvent.obtain(down, at, action, xs.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	/**
	 * Two taps at the view's centre, each held 30 ms, with the second down 70 ms after the first
	 * up. That gap lies within the platform's usual double-tap timeout, and pass(500) follows to
	 * let the result show.
	 */
	static void doubleTap(View view) throws Exception {
		long t = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
		touch(view, t, t, MotionEvent.ACTION_DOWN, x, y);
		touch(view, t, t + 30, MotionEvent.ACTION_UP, x, y);
		touch(view, t + 100, t + 100, MotionEvent.ACTION_DOWN, x, y);
		touch(view, t + 100, t + 130, MotionEvent.ACTION_UP, x, y);
		pass(500);
	}
}
