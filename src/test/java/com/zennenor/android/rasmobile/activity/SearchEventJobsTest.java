package com.zennenor.android.rasmobile.activity;

import static com.zennenor.android.rasmobile.AppDriver.toast;
import static com.zennenor.android.rasmobile.AppDriver.views;
import static com.zennenor.android.rasmobile.AppDriver.waitUntil;
import static com.zennenor.android.rasmobile.activity.LiveScreen.rows;
import static com.zennenor.android.rasmobile.activity.SearchJobsTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;

import com.siemens.android.ras.R;
import com.zennenor.android.rasmobile.AppDriver;
import com.zennenor.android.rasmobile.activity.calendar.EventItemView;
import com.zennenor.android.rasmobile.activity.ptz.PtzControlLayout;
import com.zennenor.android.rasmobile.activity.settingitem.CheckBoxRow;
import com.zennenor.android.rasmobile.push.PushMessage;
import com.zennenor.android.rasmobile.store.PushDataStore;
import com.zennenor.android.redx.util.DateConverter;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Events, pushed time, snapshot and dewarp in playback (issue 9), from the app's start, on the
 * stand-in recorder 127.0.0.2 (five events: Motion on camera 1 at 05-01 09:15:00 and 05-02 09:30:00,
 * Motion on camera 2 at 05-01 10:30:00, Alarm in 1 on cameras 1 and 2). Switching to live is
 * SearchJobsTest.switchToLive.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchEventJobsTest {

	/** btn_event: the event list opens the query screen at once while nothing was queried. */
	static ActivityController<? extends Activity>[] openQuery(ActivityController<? extends Activity> search) throws Exception {
		tap(search.get(), EVENT);
		ActivityController<? extends Activity> list = child(search);
		ActivityController<? extends Activity> query = child(list);
		assertTrue(query.get() instanceof SearchEventQueryActivity);
		return new ActivityController[] {list, query};
	}

	/** The event rows of the list, top to bottom, as "date time label". */
	static List<String> listed(Activity list) {
		List<String> rows = new ArrayList<>();
		for (EventItemView row : views(list.getWindow().getDecorView(), EventItemView.class)) {
			List<String> texts = texts(row);
			rows.add(texts.get(1) + " " + texts.get(2));
		}
		return rows;
	}

	/** Taps the check box of the row (the From row's First, a grid's All). */
	static void tapCheck(View row) {
		for (View view : views(views(row, CheckBoxRow.class).get(0), View.class)) {
			if (view.hasOnClickListeners()) {
				view.performClick();
				return;
			}
		}
	}

	/** The row's date or time button, by the pattern of its text. */
	static View button(View row, String pattern) {
		for (Button button : views(row, Button.class)) {
			if (button.getText().toString().matches(pattern)) {
				return button;
			}
		}
		return null;
	}

	static void search(SearchEventQueryActivity query) throws InterruptedException {
		query.findViewById(11210412).performClick();
		AppDriver.pass(200);
	}

	static void filter(Activity list, String text) throws InterruptedException {
		((SearchEventListActivity) list).searchBox.getEditText().setText(text);
		AppDriver.pass(200);
	}

	/** Queries Motion on camera 1 from 2024-05-01 09:00:00 to the last recording; returns the list screen. */
	static ActivityController<? extends Activity> queryMotionOnCamera1(ActivityController<? extends Activity> search) throws Exception {
		ActivityController<? extends Activity>[] screens = openQuery(search);
		SearchEventQueryActivity query = (SearchEventQueryActivity) screens[1].get();
		tapCheck(query.eventView);
		query.eventView.findViewById(0).performClick();
		for (String camera : new String[] {"2", "3", "4"}) {
			AppDriver.findText(query.cameraView, camera).performClick();
		}
		tapCheck(query.fromRow);
		button(query.fromRow, ".*/.*").performClick();
		wheel(0, 2024 - 1990);
		wheel(1, 4);
		wheel(2, 0);
		AppDriver.tapDialog("Done");
		button(query.fromRow, ".*:.*").performClick();
		wheel(0, 9);
		wheel(1, 0);
		wheel(2, 0);
		AppDriver.tapDialog("Done");
		search(query);
		back(screens[0], screens[1]);
		assertTrue(waitUntil(() -> !listed(screens[0].get()).isEmpty()));
		return screens[0];
	}

	@Test
	public void eventQueryListsTheMatchingEventsNewestFirst() throws Exception {
		ActivityController<? extends Activity> search = openSearch();
		ActivityController<? extends Activity> list = queryMotionOnCamera1(search);
		assertEquals("queryEvent [1] 2024-05-01 09:00:00 - 2024-05-02 23:59:59", lastCall());
		assertEquals(Arrays.asList("5/2/24  09:30:00 Motion", "5/1/24  09:15:00 Motion"), listed(list.get()));
		filter(list.get(), "5/1");
		assertEquals(Arrays.asList("5/1/24  09:15:00 Motion"), listed(list.get()));
		// the code has no message of its own for no match: the list is empty
		filter(list.get(), "alarm");
		assertEquals(Arrays.asList(), listed(list.get()));
	}

	@Test
	public void goToAnEventShowsItsCameraAtItsTime() throws Exception {
		ActivityController<? extends Activity> search = openSearch();
		ActivityController<? extends Activity> list = queryMotionOnCamera1(search);
		filter(list.get(), "5/2");
		views(list.get().getWindow().getDecorView(), EventItemView.class).get(0).performClick();
		back(search, list);
		// the recorder's own index of the event, not its row in the filtered list
		assertTrue(calls().contains("moveToEvent 1"));
		assertTrue(waitUntil(() -> shownTime(search.get(), 0) == at("09:30:00") && enabled(search.get(), PLAY)));
	}

	@Test
	public void pushedEventOpensSearchAtItsTime() throws Exception {
		ActivityController<? extends Activity> list = startWithSite();
		// a push arrives as the push service stores it: Motion on camera 4 at 2024-05-01 10:30:00;
		// camera 4 records only on 05-01, so nothing where search opens (05-02 08:00:00)
		PushDataStore.getInstance().addMessage(PushMessage.fromJson(
				"{\"eventType\":\"1\",\"deviceAddress\":\"127.0.0.2\",\"eventLabel\":\"Motion\",\"time\":\"1714559400\",\"eventCh\":\"3\"}"));
		list.get().findViewById(11211112).performClick();
		ActivityController<? extends Activity> pushes = AppDriver.follow(list, null, 300);
		View row = AppDriver.findText(pushes.get(), "127.0.0.2 - Cam4");
		while (!(row instanceof PushItemView)) {
			row = (View) row.getParent();
		}
		row.performClick();
		AppDriver.pass(200);
		pickRow(1);
		ActivityController<? extends Activity> search = searchUp(pushes);
		AppDriver.assertComes(Arrays.asList("connect 0 127.0.0.2 10019 admin", "setCameraList 0001", "requestTimeList 2024-05-01", "moveTo 10:30:00"), SearchJobsTest::calls);
		assertTrue(waitUntil(() -> shownTime(search.get(), 3) == at("10:30:00")));
		assertEquals(1, ((SearchActivity) search.get()).searchView.getGridMode());
		assertTrue("the connecting spinner is gone", waitUntil(() -> AppDriver.shownDialog() == null));
		assertFalse(ShadowToast.showedToast("No recorded data."));
	}

	@Test
	public void snapshotInPlaybackSavesAJpegOfTheCamera() throws Exception {
		Activity search = openSearch().get();
		showCamera(search, 0);
		tap(search, PLAY);
		shadowOf(search).clickMenuItem(1010);
		assertTrue(waitUntil(() -> "Image saved.".equals(toast())));
		tap(search, PLAY);
		File pictures = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), search.getString(R.string.APP_NAME));
		assertEquals(1, pictures.list().length);
		String name = pictures.list()[0];
		assertTrue(name, name.startsWith("Head_office_Cam1_20240502090") && name.endsWith(".jpg"));
		byte[] jpeg = Files.readAllBytes(new File(pictures, name).toPath());
		Bitmap picture = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
		int pixel = picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
		// Entrance is red (#E53935)
		assertTrue(Integer.toHexString(pixel), Color.red(pixel) > 200 && Color.green(pixel) < 90 && Color.blue(pixel) < 90);
	}

	@Test
	public void fisheyeDewarpOnlyForTheCameraWithDewarpInfo() throws Exception {
		Activity search = openSearch().get();
		showCamera(search, 0);
		assertFalse(enabled(search, PTZ));
		tap(search, CAMERA);
		pickRow(2);
		assertTrue(waitUntil(() -> enabled(search, PTZ)));
		tap(search, PTZ);
		assertTrue(lastCall(), lastCall().startsWith("setMotionCommand 2 [RMotionCommand](2)"));
		// a swipe to the right on the PTZ panel pans the dewarped view
		View panel = AppDriver.find(search, PtzControlLayout.class);
		int before = calls().size();
		LiveScreen.swipe(panel, panel.getWidth() / 3f, panel.getWidth() * 2 / 3f);
		assertTrue(calls().subList(before, calls().size()).get(0).startsWith("setMotionCommand 2 [RMotionCommand](2)([[RMotionF]"));
		tap(search, PTZ);
		assertTrue(lastCall(), lastCall().startsWith("setMotionCommand 2 [RMotionCommand](0)"));
	}

	// ------------------------------------------------------------------ rules the jobs rest on

	/** The query screen refuses an empty camera or event selection and stays open. */
	@Test
	public void queryRefusesWithoutCameraOrEventType() throws Exception {
		ActivityController<? extends Activity> search = openSearch();
		SearchEventQueryActivity query = (SearchEventQueryActivity) openQuery(search)[1].get();
		// event types offered are those the recorder supports, and all are picked at first
		assertEquals(15, views(query.eventView, CheckBoxRow.class).stream().filter(View::isShown).count() - 1);
		tapCheck(query.eventView);
		search(query);
		assertEquals("No event selected.", toast());
		tapCheck(query.cameraView);
		search(query);
		assertEquals("No camera selected.", toast());
		assertFalse(query.isFinishing());
		assertFalse(lastCall().startsWith("queryEvent"));
	}

	/** After going to an event, the camera list first reselects the event's day, then opens. */
	@Test
	public void cameraListAfterAnEventReselectsTheEventsDayFirst() throws Exception {
		ActivityController<? extends Activity> search = openSearch();
		ActivityController<? extends Activity> list = queryMotionOnCamera1(search);
		filter(list.get(), "5/1");
		views(list.get().getWindow().getDecorView(), EventItemView.class).get(0).performClick();
		back(search, list);
		assertTrue(waitUntil(() -> shownTime(search.get(), 0) == at("09:15:00") && enabled(search.get(), CAMERA)));
		tap(search.get(), CAMERA);
		assertTrue(waitUntil(() -> AppDriver.shownDialog() != null));
		assertEquals("requestTimeList 2024-05-01", lastCall());
		assertEquals(Arrays.asList("Cam1~Cam4"), rows());
	}

	/** The event list opened again shows the events of the last query at once; Refresh runs that query again. */
	@Test
	public void eventListKeepsTheLastQueryAndRefreshesIt() throws Exception {
		ActivityController<? extends Activity> search = openSearch();
		ActivityController<? extends Activity> list = queryMotionOnCamera1(search);
		list.get().onBackPressed();
		back(search, list);
		tap(search.get(), EVENT);
		list = child(search);
		assertTrue(list.get() instanceof SearchEventListActivity);
		assertEquals(Arrays.asList("5/2/24  09:30:00 Motion", "5/1/24  09:15:00 Motion"), listed(list.get()));
		int queries = calls().size();
		shadowOf(list.get()).clickMenuItem(1000);
		assertTrue(waitUntil(() -> calls().size() > queries && AppDriver.shownDialog() == null));
		assertEquals("queryEvent [1] 2024-05-01 09:00:00 - 2024-05-02 23:59:59", lastCall());
		assertEquals(2, listed(list.get()).size());
	}

	/** A pushed time on a day without recordings: the day is named, nothing is moved, and the screen is left. */
	@Test
	public void pushedDayWithoutRecordingsIsRefused() throws Exception {
		ActivityController<? extends Activity> list = startWithSite();
		Bundle extras = new Bundle();
		extras.putString("SITE_INFO_SITEKEY", "Head office");
		extras.putInt("INITIAL_CAMERA", 0);
		extras.putInt("INITIAL_LAYOUT", 1);
		// as SiteClickListener sends it for a push of 2024-05-03 08:00:00
		extras.putParcelable("DATE_TIME", DateConverter.fromMillisWithZone(1714723200000L, true));
		list.get().startActivity(new Intent(list.get(), SearchActivity.class).putExtras(extras));
		ActivityController<? extends Activity> search = searchStarted(list);
		assertTrue(waitUntil(() -> AppDriver.dialogShows("No recorded data.")));
		assertTrue(ShadowToast.showedToast("No recorded data.\n5/3/24"));
		assertEquals(Arrays.asList("connect 0 127.0.0.2 10019 admin", "setCameraList 1000"), calls());
		AppDriver.tapDialog("OK");
		assertTrue(search.get().isFinishing());
		AppDriver.assertComes("disconnect", SearchJobsTest::lastCall);
	}
}
