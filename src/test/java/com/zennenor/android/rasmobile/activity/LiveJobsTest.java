/*
 * Opens the live view of simulated recorders and checks what a user sees and what the recorder
 * receives. It covers camera names and advancing tile times, layouts and paging with the
 * setCameraList mask each sends, full-screen tiles and the data-rate strip. It also covers a
 * refused login, release in the background and reconnection within a multi-site layout. Tile times
 * are proven by change, so most checks wait for a condition rather than read once, and leaveLive
 * closes the live view after each test.
 */
package com.zennenor.android.rasmobile.activity;

import static com.zennenor.android.rasmobile.AppDriver.*;
import static com.zennenor.android.rasmobile.activity.LiveScreen.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zennenor.android.rasmobile.activity.display.PageView;
import com.zennenor.android.rasmobile.activity.widget.DataRateView;
import com.zennenor.android.rasmobile.store.ItemList;
import com.zennenor.android.rasmobile.store.LayoutList;
import com.zennenor.android.redx.shadows.Recorders;
import com.zennenor.android.redx.shadows.ShadowRWatcher;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** Issue 6, the live view: each job from the app's start, as a user reaches it. */
@RunWith(RobolectricTestRunner.class)
public class LiveJobsTest {

	/**
	 * Camera names of the four-camera Head office site in tile order, the expected result whenever
	 * the full grid shows.
	 */
	static final List<String> HEAD_OFFICE = Arrays.asList("Entrance", "Lobby", "Fisheye", "Back door");

	@After
	public void leaveLive() throws Exception {
		leave();
	}

	@Test
	public void liveShowsTheCamerasOfAnAddedSiteWithNamesAndAdvancingTimes() throws Exception {
		saveSites();
		ActivityController<? extends Activity> list = startPastFirstRunDialogs();
		SiteJobsTest.addSite(list, "Head office", "127.0.0.2", "admin", "nvr4pass");
		// four connects in a row from the Live button; on each, once the fisheye's time runs (its
		// first frame brings its dewarp info, which refreshes the toolbar), Layout is enabled and a
		// finger's tap on it opens the layout menu
		for (int connect = 1; connect <= 4; connect++) {
			// Closing the previous live view before each press means every pass opens a new one,
			// so the site must be connected four times, as the final count checks.
			leave();
			list.get().findViewById(11211511).performClick();
			WatchActivity live = liveFrom(list);
			assertComes(HEAD_OFFICE, () -> names(live));
			assertNotNull(findText(live, "Head office"));
			assertTrue(waitUntil(() -> tiles(live).get(0).matches("Entrance\\|PTZ\\|\\d+:\\d\\d:\\d\\d [AP]M")
					&& tiles(live).get(2).endsWith("M")));
			// The fisheye tile's text is captured and must then change, showing its clock runs,
			// before Layout is awaited.
			String fisheye = tiles(live).get(2);
			assertTrue(waitUntil(() -> !tiles(live).get(2).equals(fisheye)));
			View layout = live.findViewById(11213110);
			assertTrue("connect " + connect, waitUntil(layout::isEnabled));
			tap(layout, layout.getWidth() / 2f, layout.getHeight() / 2f);
			assertTrue("connect " + connect, live.findViewById(11213200).isShown());
		}
		// The first two calls must be the connect, with port 8016 and the user, followed by a
		// camera list with all four digits set.
		assertEquals(Arrays.asList("connect 0 127.0.0.2 8016 admin", "setCameraList 1111"), ShadowRWatcher.calls().subList(0, 2));
		assertEquals(4, count("connect 0 127.0.0.2 8016 admin"));
	}

	@Test
	@Config(qualifiers = "pt")
	public void inPortugueseTheTilesShowTheirTimes() throws Exception {
		WatchActivity live = openLive(site("Head office", "127.0.0.2", "admin", "nvr4pass", 4));
		// Portuguese: a 24-hour clock, written 18h00'02
		assertTrue(waitUntil(() -> tiles(live).get(1).matches("Lobby\\|\\d+h\\d\\d'\\d\\d")));
	}

	@Test
	public void oneByOneThenSwipeToCameraTwoThenBackToTheGrid() throws Exception {
		WatchActivity live = openLive(site("Head office", "127.0.0.2", "admin", "nvr4pass", 4));
		assertComes(HEAD_OFFICE, () -> names(live));

		click(live, 11213110);
		// four cameras: 1x1 and 2x2 are offered, 3x3 and 4x4 are not
		assertTrue(live.findViewById(11213210).isEnabled() && live.findViewById(11213211).isEnabled());
		assertFalse(live.findViewById(11213212).isEnabled() || live.findViewById(11213213).isEnabled());
		click(live, 11213210);
		assertComes(Arrays.asList("Entrance"), () -> names(live));
		// The mask has one digit per camera in order: 1x1 on Entrance sends 1000, the swipe to
		// Lobby sends 0100, and the return to 2x2 sends 1111.
		assertComes("setCameraList 1000", () -> last(ShadowRWatcher.calls(), "setCameraList"));

		View page = find(live, PageView.class);
		swipe(page, page.getWidth() * 0.9f, page.getWidth() * 0.1f);
		assertComes(Arrays.asList("Lobby"), () -> names(live));
		assertComes("setCameraList 0100", () -> last(ShadowRWatcher.calls(), "setCameraList"));

		click(live, 11213110);
		click(live, 11213211);
		assertComes(HEAD_OFFICE, () -> names(live));
		assertComes("setCameraList 1111", () -> last(ShadowRWatcher.calls(), "setCameraList"));
	}

	@Test
	public void tenCamerasPageThroughThreeByThreeAndTheCameraMenuPicksARange() throws Exception {
		WatchActivity live = openLive(site("Warehouse", "127.0.0.5", "admin", "dock5", 10));
		// ten cameras open in 4x4, and every layout is offered
		assertComes(10, () -> tiles(live).size());
		click(live, 11213110);
		for (int id = 11213210; id <= 11213213; id++) {
			assertTrue(live.findViewById(id).isEnabled());
		}
		click(live, 11213212);
		assertComes(Arrays.asList("Dock 1", "Dock 2", "Dock 3", "Dock 4", "Dock 5", "Dock 6", "Dock 7", "Dock 8", "Dock 9"), () -> names(live));
		assertComes("setCameraList 1111111110", () -> last(ShadowRWatcher.calls(), "setCameraList"));

		View page = find(live, PageView.class);
		swipe(page, page.getWidth() * 0.9f, page.getWidth() * 0.1f);
		assertComes(Arrays.asList("Dock 10"), () -> names(live));
		assertComes("setCameraList 0000000001", () -> last(ShadowRWatcher.calls(), "setCameraList"));

		// 2x2 keeps the page of the camera shown; the camera menu picks another range
		click(live, 11213110);
		click(live, 11213211);
		// From Dock 10's page, 2x2 shows the page of four that holds it, where only Dock 9 and 10
		// exist. The camera menu offers three ranges for ten cameras, and Cam1~Cam4 sends
		// 1111000000.
		assertComes(Arrays.asList("Dock 9", "Dock 10"), () -> names(live));
		click(live, 11213111);
		assertEquals(Arrays.asList("Cam1~Cam4", "Cam5~Cam8", "Cam9~Cam12"), rows());
		tapRow("Cam1~Cam4");
		assertComes(Arrays.asList("Dock 1", "Dock 2", "Dock 3", "Dock 4"), () -> names(live));
		assertComes("setCameraList 1111000000", () -> last(ShadowRWatcher.calls(), "setCameraList"));
	}

	@Test
	public void aTappedTileGoesFullScreenBackRestoresTheGridAndLeaves() throws Exception {
		WatchActivity live = openLive(site("Head office", "127.0.0.2", "admin", "nvr4pass", 4));
		View page = find(live, PageView.class);
		// A tap in the top-right quarter of the 2x2 grid hits the second tile, Lobby.
		tap(page, page.getWidth() * 0.75f, page.getHeight() * 0.25f);
		// alone, the tile's time shows its date
		assertTrue(waitUntil(() -> tiles(live).size() == 1 && tiles(live).get(0).matches("Lobby\\|.*/.* .*")));

		// The first Back restores the grid without disconnecting. The second finishes the
		// activity, and the disconnect is waited for because it comes after that.
		live.onBackPressed();
		assertComes(HEAD_OFFICE, () -> names(live));
		assertFalse(ShadowRWatcher.calls().contains("disconnect"));

		live.onBackPressed();
		assertTrue(live.isFinishing());
		assertTrue(waitUntil(() -> ShadowRWatcher.calls().contains("disconnect")));
	}

	@Test
	public void dataRateStripShowsReceivedDataAndTitleBackLeaves() throws Exception {
		WatchActivity live = openLive(site("Head office", "127.0.0.2", "admin", "nvr4pass", 4));
		assertTrue(waitUntil(() -> rate(live).startsWith("Received data : ")));
		String first = rate(live);
		// The strip's text shows one decimal in MB and must change over time.
		assertTrue(first, first.matches("Received data : \\d+\\.\\d MB"));
		assertTrue(waitUntil(() -> !rate(live).equals(first)));

		// Clicking 11210212 must finish the live view and lead to a disconnect.
		click(live, 11210212);
		assertTrue(live.isFinishing());
		assertTrue(waitUntil(() -> ShadowRWatcher.calls().contains("disconnect")));
	}

	@Test
	public void leavingTheLiveViewEndsItsDataRateUpdates() throws Exception {
		WatchActivity live = openLive(site("Head office", "127.0.0.2", "admin", "nvr4pass", 4));
		assertTrue(waitUntil(() -> rate(live).startsWith("Received data : ")));
		DataRateView strip = find(live, DataRateView.class);
		leave();
		// The updater thread is found by its class name RateUpdater and by its owner field, read
		// through reflection. The check fails while any such thread still belongs to this strip
		// after leave().
		assertTrue("the strip's updater thread ended", waitUntil(() -> Thread.getAllStackTraces().keySet().stream()
				.noneMatch(t -> t.getClass().getSimpleName().equals("RateUpdater") && ReflectionHelpers.getField(t, "owner") == strip)));
	}

	@Test
	public void aRefusedPasswordShowsTheFailureDialog() throws Exception {
		WatchActivity live = tapLive(site("Head office", "127.0.0.2", "admin", "wrong", 4));
		assertTrue(waitUntil(() -> dialogText().contains("Connection failed")));
		assertTrue(dialogText(), dialogText().contains("The connection failed.(3)"));
		// With the wrong password exactly one connect is recorded, the dialog shows code 3, and OK
		// finishes the activity.
		assertEquals(Arrays.asList("connect 0 127.0.0.2 8016 admin"), ShadowRWatcher.calls());
		tapDialog("OK");
		assertTrue(live.isFinishing());
	}

	@Test
	public void inTheBackgroundTheConnectionIsKeptTenSecondsThenReleased() throws Exception {
		WatchActivity live = tapLive(site("Head office", "127.0.0.2", "admin", "nvr4pass", 4));
		ActivityController<? extends Activity> controller = LiveScreen.live;
		assertComes(HEAD_OFFICE, () -> names(live));

		// back within ten seconds: the video goes on, and the release waits for the next stop
		controller.pause().stop();
		pass(1000);
		controller.start().resume();
		String time = tiles(live).get(0);
		assertTrue(waitUntil(() -> !tiles(live).get(0).equals(time)));

		// The second stop is timed: the disconnect must come at least 10_000_000_000 ns, ten
		// seconds, after it. Resuming then shows Disconnected.(0), and OK finishes the activity.
		long stopped = System.nanoTime();
		controller.pause().stop();
		assertTrue(waitUntil(() -> ShadowRWatcher.calls().contains("disconnect")));
		assertTrue("kept ten seconds", System.nanoTime() - stopped >= 10_000_000_000L);
		controller.start().resume();
		assertTrue(waitUntil(() -> dialogText().contains("Connection failed")));
		assertTrue(dialogText(), dialogText().contains("Disconnected.(0)"));
		tapDialog("OK");
		assertTrue(live.isFinishing());
	}

	@Test
	public void aMultiSiteLayoutRetriesARecorderWhoseConnectionBroke() throws Exception {
		// Head office has four cameras and Branch two. The layout Two sites holds Head office
		// camera 0 and Branch cameras 0 and 1, and it is saved before the app starts.
		saveSites(site("Head office", "127.0.0.2", "admin", "nvr4pass", 4), site("Branch", "127.0.0.3", "viewer", "branch2", 2));
		ItemList layout = ItemList.create("Two sites");
		layout.addItem("Head office", 0);
		layout.addItem("Branch", 0);
		layout.addItem("Branch", 1);
		LayoutList.getInstance().accept(layout);
		LayoutList.getInstance().save(RuntimeEnvironment.getApplication());
		ActivityController<? extends Activity> list = startPastFirstRunDialogs();
		// this build offers no layouts in its site list; the intent is the one its Live button builds for one
		Intent intent = new Intent(list.get(), WatchActivity.class);
		intent.putExtra("SITE_INFO_SITEKEY", "Two sites");
		intent.putExtra("HOST_INFO_TYPE", "LAYOUT");
		LiveScreen.live = follow(list, intent, 300);
		WatchActivity live = (WatchActivity) LiveScreen.live.get();
		assertTrue(waitUntil(() -> tiles(live).size() == 3 && tiles(live).get(1).matches("Shop floor\\|.*M")));
		// The three tiles must be Entrance, then Branch's Shop floor and Storage, in the order the
		// items were added.
		assertComes(Arrays.asList("Entrance", "Shop floor", "Storage"), () -> names(live));

		pass(1500);
		// a retryable break (16): the app connects again within seconds and the video goes on
		int connects = count("connect 0 127.0.0.3 8016 viewer");
		ShadowRWatcher.breakConnections("127.0.0.3", 16);
		assertTrue(waitUntil(() -> count("connect 0 127.0.0.3 8016 viewer") == connects + 1));
		String shop = tiles(live).get(1);
		assertTrue(waitUntil(() -> !tiles(live).get(1).equals(shop)));

		// any other reason is not retried
		ShadowRWatcher.breakConnections("127.0.0.3", Recorders.UNREACHABLE);
		pass(2500);
		assertEquals(connects + 1, count("connect 0 127.0.0.3 8016 viewer"));
	}
}
