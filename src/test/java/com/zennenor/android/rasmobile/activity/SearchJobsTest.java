/*
 * Drives the playback search screen end to end under Robolectric. Each test saves one site, starts
 * the app past its first-run dialogs, taps the site's Play control and follows the started
 * activity until its Play button is enabled. Helpers then read what the screen shows: each camera
 * tile's clock text as seconds of the day, the enabled and shown state of controls, and the rows
 * of list dialogs. These readings are set against the command log ShadowRSearcher keeps, whose
 * last entry is the screen's latest call. Child screens such as the calendar come up through
 * child() and return through back(). Both pause or resume the search screen and reset the reported
 * top task with onTop, so openSearch must run before any tap and child before back.
 */
package com.zennenor.android.rasmobile.activity;

import static com.zennenor.android.rasmobile.AppDriver.toast;
import static com.zennenor.android.rasmobile.AppDriver.views;
import static com.zennenor.android.rasmobile.AppDriver.waitUntil;
import static com.zennenor.android.rasmobile.activity.LiveScreen.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.siemens.android.ras.R;
import com.zennenor.android.rasmobile.AppDriver;
import com.zennenor.android.rasmobile.activity.calendar.DayCellView;
import com.zennenor.android.rasmobile.activity.display.CameraView;
import com.zennenor.android.rasmobile.activity.display.PageView;
import com.zennenor.android.rasmobile.activity.picker.WheelColumn;
import com.zennenor.android.rasmobile.store.DeviceInfo;
import com.zennenor.android.redx.shadows.ShadowRSearcher;
import com.zennenor.android.redx.shadows.ShadowRWatcher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Search and playback (issue 8), from the app's start: the site list's Play button opens the search
 * screen on the stand-in recorder 127.0.0.2 (cameras Entrance, Lobby, Fisheye, Back door; recordings
 * on 2024-05-01 and 05-02, the last day first showing Lobby at 08:00:00).
 */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {
	/**
	 * View ids the tests find, tap or check for enabled; they must equal the ids the screens give
	 * their controls, or enabled() stays false and tap() fails its assertion.
	 */
	static final int FIRST = 11213611, PREV = 11213612, REWIND = 11213613, PLAY = 11213614, FAST = 11213615, NEXT = 11213616,
			LAST = 11213617, LAYOUT = 11213511, EVENT = 11213512, CALENDAR = 11213513, CAMERA = 11213514, PTZ = 11213515,
			LAYOUT_1X1 = 11213210, LAYOUT_2X2 = 11213211;

	// ------------------------------------------------------------------ helpers (SearchEventJobsTest uses them too)

	/** The site saved as the app saves it; the app started; the cell's Play tapped; the paused grid up. */
	static ActivityController<? extends Activity> openSearch() throws Exception {
		// Only the site list is up here; the search screen is merely started until searchUp
		// follows it.
		ActivityController<? extends Activity> list = startWithSite();
		list.get().findViewById(11211512).performClick();
		return searchUp(list);
	}

	static ActivityController<? extends Activity> startWithSite() throws Exception {
		// The password the recorder accepts; wrongPasswordIsReported passes another one to get a
		// refused login.
		return startWithSite("nvr4pass");
	}

	static ActivityController<? extends Activity> startWithSite(String password) throws Exception {
		// The tests later expect search to connect on 10019 and live to connect on 8016, so the
		// last argument is the port search uses and the one before it is the port live uses.
		AppDriver.saveSites(new DeviceInfo("Head office", "admin", password, "127.0.0.2", "00:1B:0C:10:00:01", false, 8016, 10019));
		return AppDriver.startPastFirstRunDialogs();
	}

	/** Brings up the search screen that was started and waits until its controls are enabled. */
	static ActivityController<? extends Activity> searchUp(ActivityController<? extends Activity> from) throws Exception {
		ActivityController<? extends Activity> search = searchStarted(from);
		assertTrue(search.get() instanceof SearchActivity);
		// Play stays disabled after a refused login, so waiting for it here means the connection
		// succeeded; wrongPasswordIsReported calls searchStarted instead to avoid this wait.
		assertTrue(waitUntil(() -> enabled(search.get(), PLAY)));
		return search;
	}

	/**
	 * Brings up the search screen that was started; Android lists it on top, and the screen that
	 * started it until then (the connection may close while the search screen comes up).
	 */
	static ActivityController<? extends Activity> searchStarted(ActivityController<? extends Activity> from) throws Exception {
		// The starting screen is marked on top first, so a connection that closes before the
		// search screen is up finds it there.
		onTop(from.get());
		ActivityController<? extends Activity> search = AppDriver.follow(from, null, 300);
		onTop(search.get());
		return search;
	}

	/** Android lists the task with this activity on top (SearchActivity reads it when the connection closes). */
	static void onTop(Activity activity) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = activity.getComponentName();
		// The one-task list replaces whatever task list the shadow held, so only this activity
		// counts as on top.
		shadowOf((ActivityManager) activity.getSystemService(Activity.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
	}

	static boolean enabled(Activity activity, int id) {
		View view = activity.findViewById(id);
		// isShown also requires every ancestor to be visible, so a control inside a hidden bar
		// counts as not enabled.
		return view != null && view.isEnabled() && view.isShown();
	}

	/** Taps a control once it is enabled and shown, and lets the answers come. */
	static void tap(Activity activity, int id) throws InterruptedException {
		assertTrue("control " + id + " enabled", waitUntil(() -> enabled(activity, id)));
		activity.findViewById(id).performClick();
		// Gives the screen time to send its command and get the answers before the caller reads
		// calls() or the tiles.
		AppDriver.pass(300);
	}

	/** The time the camera's tile shows, in seconds of the day; -1 when it shows none. */
	static int shownTime(Activity activity, int camera) {
		// Texts come parent-first in tree order and the first clock-like text wins; a missing tile
		// gives null, texts(null) is empty, and the method returns -1.
		for (String text : texts(tile(activity.getWindow().getDecorView(), camera))) {
			Matcher m = Pattern.compile("(\\d+):(\\d\\d):(\\d\\d) (AM|PM)").matcher(text);
			if (m.find()) {
				// Converts the 12-hour clock to seconds of the day: "1:00:05 PM" gives (1 + 12) *
				// 3600 + 5 = 46805; "12:30:00 AM" gives 12 % 12 = 0, so 1800; "12:00:00 PM" gives
				// 12 * 3600 = 43200.
				return (Integer.parseInt(m.group(1)) % 12 + (m.group(4).equals("PM") ? 12 : 0)) * 3600
						+ Integer.parseInt(m.group(2)) * 60 + Integer.parseInt(m.group(3));
			}
		}
		return -1;
	}

	static int at(String hhmmss) {
		String[] f = hhmmss.split(":");
		// Needs exactly "hh:mm:ss": at("08:30:00") = 8 * 3600 + 30 * 60 = 30600, which compares
		// directly with shownTime.
		return Integer.parseInt(f[0]) * 3600 + Integer.parseInt(f[1]) * 60 + Integer.parseInt(f[2]);
	}

	static CameraView tile(View view, int camera) {
		for (CameraView tile : views(view, CameraView.class)) {
			// The first tile with that channel is returned; the method returns null when no tile
			// shows the camera.
			if (tile.getChannel() == camera) {
				return tile;
			}
		}
		return null;
	}

	/** The shown texts under the view. */
	static List<String> texts(View view) {
		List<String> texts = new ArrayList<>();
		// A hidden view's children are hidden too, so the recursion below adds nothing for them;
		// texts that are empty are skipped.
		if (view != null && view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		// The instanceof test sits in the loop condition, so a leaf view never enters the body and
		// is never cast.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
		}
		return texts;
	}

	/** Brings up the activity the parent started; the parent pauses, as on a device. */
	static ActivityController<? extends Activity> child(ActivityController<? extends Activity> parent) throws Exception {
		// getNextStartedActivity consumes the intent, so each started activity can be brought up
		// only once; null means the parent started nothing.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull(intent);
		// The parent pauses before the child launches, in the order a device uses.
		parent.pause();
		ActivityController<? extends Activity> child = AppDriver.launch(intent);
		onTop(child.get());
		AppDriver.pass(300);
		return child;
	}

	/** The finished child hands its result to the parent, which resumes. */
	static void back(ActivityController<? extends Activity> parent, ActivityController<? extends Activity> child) throws Exception {
		assertTrue(child.get().isFinishing());
		// The result goes to the parent's onActivityResult, paired with the intent the child was
		// started with.
		shadowOf(parent.get()).receiveResult(child.getIntent(), shadowOf(child.get()).getResultCode(), shadowOf(child.get()).getResultIntent());
		// The child is torn down before the parent resumes, so only one of the two is ever
		// resumed.
		child.pause().stop().destroy();
		onTop(parent.get());
		parent.resume();
		AppDriver.pass(500);
	}

	/** Picks the row of the list dialog once it shows. */
	static void pickRow(int row) throws InterruptedException {
		assertTrue("a list shows", waitUntil(() -> !rows().isEmpty()));
		ListView list = ((AlertDialog) AppDriver.shownDialog()).getListView();
		// The row index also serves as position and id; getChildAt needs that row to be laid out,
		// so only rows near the top can be picked.
		list.performItemClick(list.getChildAt(row), row, row);
		AppDriver.pass(800);
	}

	/** Scrolls a wheel of the showing picker dialog to the item, as a finger does. */
	static void wheel(int column, int item) throws InterruptedException {
		AppDriver.pass(100);
		// The column counts wheels in tree order. The pass above lets the dialog lay out, so the
		// item tops read below are set.
		WheelColumn wheel = views(AppDriver.shownDialog().getWindow().getDecorView(), WheelColumn.class).get(column);
		ViewGroup items = (ViewGroup) wheel.getChildAt(0);
		// Item height is taken as the gap between the tops of items 0 and 1, so items must be
		// evenly spaced.
		int height = items.findViewById(1).getTop() - items.findViewById(0).getTop();
		// Scrolls one pixel past the item's top: with 40-pixel items, item 30 gives scrollTo(0,
		// 1201).
		wheel.scrollTo(0, item * height + 1);
		AppDriver.pass(100);
	}

	static List<String> calls() {
		return ShadowRSearcher.calls();
	}

	static String lastCall() {
		List<String> calls = calls();
		// Throws on an empty log; after openSearch the log already holds the connect call.
		return calls.get(calls.size() - 1);
	}

	/** Opens the calendar of the search screen. */
	static ActivityController<? extends Activity> calendar(ActivityController<? extends Activity> search) throws Exception {
		tap(search.get(), CALENDAR);
		return child(search);
	}

	static DayCellView day(Activity calendar, int day) {
		for (DayCellView cell : views(calendar.getWindow().getDecorView(), DayCellView.class)) {
			// Cells of days without recordings are disabled, and this method skips them, so it
			// returns null for such a day.
			if (cell.getDay() == day && cell.isEnabled()) {
				return cell;
			}
		}
		return null;
	}

	/** Taps a recorded day and waits for its hours. */
	static void pickDay(Activity calendar, int day) throws InterruptedException {
		// Hours are read before the tap so the wait below can see them change; two days offering
		// the same hours would make that wait fail.
		List<Integer> before = hours(calendar);
		day(calendar, day).performClick();
		assertTrue(waitUntil(() -> AppDriver.shownDialog() == null && !hours(calendar).equals(before)));
	}

	static List<Integer> hours(Activity calendar) {
		List<Integer> hours = new ArrayList<>();
		for (int h = 0; h < 24; h++) {
			// The 24 hour slots are found by id offset from R.id.slot0, so their ids must run
			// consecutively.
			if (calendar.findViewById(R.id.slot0 + h).getVisibility() == View.VISIBLE) {
				hours.add(h);
			}
		}
		return hours;
	}

	/** Shows one camera: layout 1x1, then that camera from the camera list. */
	static void showCamera(Activity search, int camera) throws InterruptedException {
		tap(search, LAYOUT);
		// One camera at a time; the camera list then picks which one fills the grid.
		tap(search, LAYOUT_1X1);
		assertTrue(waitUntil(() -> enabled(search, CAMERA)));
		tap(search, CAMERA);
		pickRow(camera);
		assertTrue(waitUntil(() -> enabled(search, PLAY)));
	}

	// ------------------------------------------------------------------ jobs

	@Test
	public void openShowsPausedGridOfTheRecorder() throws Exception {
		Activity search = openSearch().get();
		// The first call is the search login, on the site's search port.
		assertEquals("connect 0 127.0.0.2 10019 admin", calls().get(0));
		List<String> shown = texts(search.getWindow().getDecorView());
		// Tiles start with generic labels; the recorder's camera names come only once frames
		// arrive (see camerasLayoutsAndPages).
		assertTrue(shown.containsAll(Arrays.asList("Head office", "Cam1", "Cam2", "Cam3", "Cam4")));
		assertTrue(waitUntil(() -> shownTime(search, 1) == at("08:00:00")));
		// Waits a second more to show that the paused screen does not advance past Lobby's
		// 08:00:00.
		AppDriver.pass(1000);
		assertEquals(at("08:00:00"), shownTime(search, 1));
		assertTrue(waitUntil(() -> enabled(search, CALENDAR) && enabled(search, EVENT) && enabled(search, NEXT)));
		assertTrue("the connecting spinner is gone", waitUntil(() -> AppDriver.shownDialog() == null));
		// The data rate line shows once frames arrive.
		assertTrue(waitUntil(() -> LiveScreen.rate(search).startsWith("Received data : ")));
	}

	@Test
	public void calendarOffersRecordedDaysAndTheTimeShowsTheFirstRecordingFromIt() throws Exception {
		ActivityController<? extends Activity> search = openSearch();
		showCamera(search.get(), 0);
		ActivityController<? extends Activity> calendar = calendar(search);
		List<Integer> days = new ArrayList<>();
		for (DayCellView cell : views(calendar.get().getWindow().getDecorView(), DayCellView.class)) {
			if (cell.isEnabled()) {
				days.add(cell.getDay());
			}
			// a tap on any other day does nothing
			assertEquals(cell.isEnabled(), cell.hasOnClickListeners());
		}
		assertEquals(Arrays.asList(1, 2), days);
		assertTrue(texts(calendar.get().getWindow().getDecorView()).contains("May 2024"));
		// each week row's days show in the calendar's picture as each cell draws itself (the overlay on rows 2-6 hides none)
		View decor = calendar.get().getWindow().getDecorView();
		// The whole window is drawn once. Each cell is then drawn alone, and every opaque pixel
		// must stay within a summed RGB distance of 200 of the window's pixel there. A pixel that
		// other drawing covers or recolours fails.
		Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(picture));
		for (DayCellView cell : views(decor, DayCellView.class)) {
			Bitmap alone = Bitmap.createBitmap(cell.getWidth(), cell.getHeight(), Bitmap.Config.ARGB_8888);
			cell.draw(new Canvas(alone));
			int[] at = new int[2];
			cell.getLocationInWindow(at);
			for (int y = 0; y < alone.getHeight(); y++) {
				for (int x = 0; x < alone.getWidth(); x++) {
					int own = alone.getPixel(x, y), shown = picture.getPixel(at[0] + x, at[1] + y);
					assertTrue(cell.getDay() + " at " + x + "," + y, Color.alpha(own) < 255 || Math.abs(Color.red(own) - Color.red(shown))
							+ Math.abs(Color.green(own) - Color.green(shown)) + Math.abs(Color.blue(own) - Color.blue(shown)) < 200);
				}
			}
		}
		// the day search shows is selected and its hours are offered at once
		assertTrue(day(calendar.get(), 2).isSelected());
		// The last recorded day is preselected, and the hour slots show without a tap.
		assertEquals(Arrays.asList(8, 9, 10, 13, 14), hours(calendar.get()));
		calendar.get().findViewById(R.id.slot0 + 8).performClick();
		AppDriver.pass(200);
		// Hour 08 comes from the slot tapped above; the second wheel set to 30 makes the seek time
		// 08:30:00.
		wheel(1, 30);
		AppDriver.tapDialog("Go to");
		back(search, calendar);
		// Entrance, the camera shown, records from 09:00:00 on
		assertTrue(waitUntil(() -> calls().contains("moveTo 08:30:00")));
		// The seek is for 08:30, but the tile shows Entrance's first frame after it.
		assertTrue(waitUntil(() -> shownTime(search.get(), 0) == at("09:00:00")));
	}

	@Test
	public void playAdvancesAndPauseStops() throws Exception {
		Activity search = openSearch().get();
		tap(search, PLAY);
		// Play sends "play"; the second tap on the same control sends "stop", so it toggles.
		assertEquals("play", lastCall());
		assertTrue(waitUntil(() -> shownTime(search, 1) >= at("08:00:02")));
		assertFalse("no menu while playing", enabled(search, CALENDAR));
		tap(search, PLAY);
		assertEquals("stop", lastCall());
		assertTrue(waitUntil(() -> enabled(search, CALENDAR)));
		int paused = shownTime(search, 1);
		AppDriver.pass(1000);
		assertEquals(paused, shownTime(search, 1));
		// Bounds the run so a screen that kept playing after stop would fail.
		assertTrue(paused < at("08:00:10"));
	}

	@Test
	public void fastForwardAndReverseAreFasterAndCycleTheirSpeeds() throws Exception {
		Activity search = openSearch().get();
		tap(search, FAST);
		// The first tap starts fast forward; each further tap sends a higher speed, 40 and then
		// 160.
		assertEquals("fastForward 0", lastCall());
		tap(search, FAST);
		assertEquals("setSpeed 40", lastCall());
		tap(search, FAST);
		assertEquals("setSpeed 160", lastCall());
		// x16: 4 s of video a playback tick (250 ms)
		assertTrue(waitUntil(() -> shownTime(search, 1) >= at("08:00:30")));
		tap(search, PLAY);
		assertEquals("stop", lastCall());

		// Rewind is tapped only once it is enabled again after the stop.
		assertTrue(waitUntil(() -> enabled(search, REWIND)));
		tap(search, REWIND);
		assertEquals("rewind 0", lastCall());
		tap(search, REWIND);
		assertEquals("setSpeed -40", lastCall());
		tap(search, REWIND);
		assertEquals("setSpeed -160", lastCall());
		// back over midnight into the recordings of 05-01, which end at 18:00
		assertTrue(waitUntil(() -> shownTime(search, 1) > at("17:00:00") && shownTime(search, 1) < at("17:59:50")));
		tap(search, PLAY);
		assertEquals("stop", lastCall());
	}

	@Test
	public void frameStepsMoveOneSecond() throws Exception {
		Activity search = openSearch().get();
		// NEXT is waited for between steps because it is disabled while a step is answered.
		tap(search, NEXT);
		assertEquals("moveToNext", lastCall());
		assertTrue(waitUntil(() -> shownTime(search, 1) == at("08:00:01") && enabled(search, NEXT)));
		tap(search, NEXT);
		assertTrue(waitUntil(() -> shownTime(search, 1) == at("08:00:02") && enabled(search, PREV)));
		tap(search, PREV);
		assertEquals("moveToPrevious", lastCall());
		assertTrue(waitUntil(() -> shownTime(search, 1) == at("08:00:01")));
	}

	@Test
	public void firstAndLastGoToTheEndsOfTheDayInLandscape() throws Exception {
		// Qualifiers are set before the activity starts, so the search screen comes up with its
		// landscape layout.
		RuntimeEnvironment.setQualifiers("+land");
		Activity search = openSearch().get();
		tap(search, LAST);
		assertEquals("moveToLast", lastCall());
		// Fisheye records last on 05-02, until 15:00:00
		assertTrue(waitUntil(() -> shownTime(search, 2) == at("14:59:59") && enabled(search, FIRST)));
		tap(search, FIRST);
		assertEquals("moveToFirst", lastCall());
		assertTrue(waitUntil(() -> shownTime(search, 1) == at("08:00:00") && enabled(search, LAST)));
	}

	@Test
	public void stepIntoNoRecordingShowsTheNoRecordToast() throws Exception {
		Activity search = openSearch().get();
		// Fisheye records only from 13:00:00 on 05-02
		showCamera(search, 2);
		assertTrue(calls() + " " + shownTime(search, 2), waitUntil(() -> shownTime(search, 2) == at("13:00:00")));
		// The count is taken first, so only a toast that comes after PREV passes the wait.
		int toasts = ShadowToast.shownToastCount();
		tap(search, PREV);
		assertTrue(waitUntil(() -> ShadowToast.shownToastCount() > toasts && "No recorded data.".equals(toast()) && enabled(search, PREV)));
		// The failed step leaves the tile on its first frame.
		assertEquals(at("13:00:00"), shownTime(search, 2));
	}

	@Test
	public void camerasLayoutsAndPages() throws Exception {
		Activity search = openSearch().get();
		tap(search, CAMERA);
		// Before frames arrive, the camera list offers one row that covers all four cameras.
		AppDriver.assertComes(Arrays.asList("Cam1~Cam4"), LiveScreen::rows);
		AppDriver.shownDialog().dismiss();
		tap(search, LAYOUT);
		// four cameras: 3x3 and 4x4 are not offered
		assertFalse(enabled(search, 11213212) || enabled(search, 11213213));
		tap(search, LAYOUT_1X1);
		// The list string has one digit per camera, set to 1 for each camera shown: 1000 shows
		// Entrance alone and 1111 shows all four.
		assertTrue(waitUntil(() -> calls().contains("setCameraList 1000")));
		boolean shown = waitUntil(() -> shownTime(search, 0) == at("09:00:00") && enabled(search, CAMERA));
		assertTrue(calls() + " " + shownTime(search, 0), shown);
		tap(search, CAMERA);
		// named as the recorder names them once their frames came
		AppDriver.assertComes(4, () -> rows().size());
		assertEquals(Arrays.asList("Entrance", "Lobby"), rows().subList(0, 2));
		pickRow(1);
		assertTrue(waitUntil(() -> calls().contains("setCameraList 0100")));
		assertTrue(waitUntil(() -> shownTime(search, 1) == at("09:00:00") && enabled(search, LAYOUT)));
		tap(search, LAYOUT);
		tap(search, LAYOUT_2X2);
		assertTrue(waitUntil(() -> calls().contains("setCameraList 1111")));
		assertTrue(waitUntil(() -> shownTime(search, 0) == at("09:00:00") && shownTime(search, 1) == at("09:00:00")));
	}

	@Test
	public void aTappedTileShowsItsCameraAloneAndBackRestoresTheGrid() throws Exception {
		Activity search = openSearch().get();
		View page = AppDriver.find(search, PageView.class);
		// The point at 75% across and 25% down falls in the 2x2 grid's top-right tile, which is
		// channel 1.
		LiveScreen.tap(page, page.getWidth() * 0.75f, page.getHeight() * 0.25f);
		AppDriver.assertComes("setCameraList 0100", () -> LiveScreen.last(calls(), "setCameraList"));
		AppDriver.assertComes(1, () -> LiveScreen.shownTiles(search).size());
		assertEquals(1, ((CameraView) LiveScreen.shownTiles(search).get(0)).getChannel());

		// Back from a single camera restores the four-camera grid rather than leaving the screen.
		search.onBackPressed();
		AppDriver.assertComes("setCameraList 1111", () -> LiveScreen.last(calls(), "setCameraList"));
		AppDriver.assertComes(4, () -> LiveScreen.shownTiles(search).size());
	}

	@Test
	public void switchToLive() throws Exception {
		ActivityController<? extends Activity> search = openSearch();
		// Menu item 1000 hands over to the live screen and finishes search.
		shadowOf(search.get()).clickMenuItem(1000);
		Intent live = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(WatchActivity.class.getName(), live.getComponent().getClassName());
		assertEquals("Head office", live.getStringExtra("SITE_INFO_SITEKEY"));
		assertEquals(2, live.getIntExtra("INITIAL_LAYOUT", 0));
		assertTrue(search.get().isFinishing());
		AppDriver.assertComes("disconnect", SearchJobsTest::lastCall);
		// LiveScreen.live holds the live screen so that LiveScreen.leave can tear it down at the
		// end.
		LiveScreen.live = AppDriver.follow(search, live, 300);
		assertTrue(waitUntil(() -> ShadowRWatcher.calls().contains("connect 0 127.0.0.2 8016 admin")));
		LiveScreen.leave();
	}

	@Test
	public void backDisconnectsAndLeaves() throws Exception {
		ActivityController<? extends Activity> search = openSearch();
		search.get().onBackPressed();
		assertTrue(search.get().isFinishing());
		AppDriver.assertComes("disconnect", SearchJobsTest::lastCall);
	}

	@Test
	public void homeButtonStopsPlaybackAndGoesToTheSiteList() throws Exception {
		ActivityController<? extends Activity> search = openSearch();
		tap(search.get(), PLAY);
		search.get().findViewById(11210212).performClick();
		// Stop must come before disconnect is checked: the Home control ends playback and the
		// connection, then leaves.
		assertTrue(waitUntil(() -> search.get().isFinishing() && calls().containsAll(Arrays.asList("stop", "disconnect"))));
	}

	@Test
	public void tenSecondsInTheBackgroundDisconnect() throws Exception {
		ActivityController<? extends Activity> search = openSearch();
		// Measured before stop, so the elapsed time shows that the connection stayed up at least
		// ten seconds in the background.
		long stopped = System.nanoTime();
		search.pause().stop();
		assertTrue(waitUntil(() -> calls().contains("disconnect")));
		assertTrue("kept ten seconds", System.nanoTime() - stopped >= 10_000_000_000L);
		search.start().resume();
		// On return the screen reports that its connection is gone.
		assertTrue(waitUntil(() -> "The search connection was closed.".equals(toast())));
	}

	// ------------------------------------------------------------------ rules the jobs rest on

	/** A recorder that refuses the login: the failure is shown with its code, and OK leaves search. */
	@Test
	public void wrongPasswordIsReported() throws Exception {
		ActivityController<? extends Activity> list = startWithSite("wrong");
		list.get().findViewById(11211512).performClick();
		ActivityController<? extends Activity> search = searchStarted(list);
		// The code (3) comes from the refused login; the toast follows once the connection closes.
		assertTrue(waitUntil(() -> AppDriver.dialogShows("The connection failed.(3)")));
		AppDriver.assertComes("The search connection was closed.", AppDriver::toast);
		assertFalse(enabled(search.get(), PLAY));
		AppDriver.tapDialog("OK");
		assertTrue(search.get().isFinishing());
	}

	/** A seek that finds nothing from the picked time on goes to the recordings nearest the picked hour. */
	@Test
	public void seekWithoutRecordingAfterFallsBackToTheRecordedHours() throws Exception {
		ActivityController<? extends Activity> search = openSearch();
		showCamera(search.get(), 1);
		ActivityController<? extends Activity> calendar = calendar(search);
		pickDay(calendar.get(), 1);
		// The first recorded day offers hours 08 to 17, as its recordings end at 18:00.
		assertEquals(Arrays.asList(8, 9, 10, 11, 12, 13, 14, 15, 16, 17), hours(calendar.get()));
		pickDay(calendar.get(), 2);
		// Lobby records until 10:30 on 05-02; 13:00 is offered for Fisheye
		calendar.get().findViewById(R.id.slot0 + 13).performClick();
		AppDriver.pass(200);
		AppDriver.tapDialog("Go to");
		back(search, calendar);
		// 13:00 finds nothing for Lobby, so the screen falls back to Lobby's last recorded second
		// before the picked hour.
		assertTrue(waitUntil(() -> shownTime(search.get(), 1) == at("10:29:59")));
		assertTrue(calls().contains("moveToHour 13:00:00"));
	}
}
