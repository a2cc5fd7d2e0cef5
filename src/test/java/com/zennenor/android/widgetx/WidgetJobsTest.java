package com.zennenor.android.widgetx;

import static com.zennenor.android.rasmobile.AppDriver.assertColour;
import static com.zennenor.android.rasmobile.AppDriver.saveSites;
import static com.zennenor.android.rasmobile.AppDriver.site;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.siemens.android.ras.R;
import com.zennenor.android.rasmobile.AppDriver;
import com.zennenor.android.rasmobile.activity.SplashActivity;
import com.zennenor.android.rasmobile.activity.WatchActivity;
import com.zennenor.android.redx.shadows.ShadowRWatcher;
import com.zennenor.android.widgetx.redx.WidgetBitmaps;
import com.zennenor.android.widgetx.store.WidgetSettings;
import com.zennenor.android.widgetx.store.WidgetSettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The home-screen widget: add it (pick a site and a camera), show a frame on tap, open live from
 * it, and the system's widget callbacks. The test plays the home screen: it binds a widget id,
 * starts the configure activity, and taps the views the widget's RemoteViews were applied to.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetJobsTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final AppWidgetManager widgets = AppWidgetManager.getInstance(app);

	/** The home screen binds a new widget and starts its configure activity. */
	ActivityController<? extends Activity> configure() throws Exception {
		int id = shadowOf(widgets).createWidget(MainWidgetProvider.class, R.layout.widget);
		return AppDriver.launch(new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setClass(app, WidgetSiteListActivity.class)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
	}

	/** Taps the site's row of the configure activity and brings up the camera picker it starts. */
	ActivityController<? extends Activity> pickSite(ActivityController<? extends Activity> configure, int siteRow) throws Exception {
		ListView sites = AppDriver.find(configure.get(), ListView.class);
		sites.performItemClick(sites.getChildAt(siteRow), siteRow, siteRow);
		return AppDriver.launch(shadowOf(app).getNextStartedActivity());
	}

	/** Taps the camera's row in the picker once it lists the cameras; the picker closes. */
	static void pickCamera(ActivityController<? extends Activity> picker, int camera) throws Exception {
		assertTrue(AppDriver.waitUntil(() -> cameraList() != null));
		cameraList().performItemClick(cameraList().getChildAt(camera), camera, camera);
		AppDriver.pass(100);
		picker.pause().stop().destroy();
		AppDriver.pass(200);
	}

	/** Picks the site's row, then the camera in the picker; returns the configure activity. */
	ActivityController<? extends Activity> addWidget(int siteRow, int camera) throws Exception {
		ActivityController<? extends Activity> configure = configure();
		ActivityController<? extends Activity> picker = pickSite(configure, siteRow);
		pickCamera(picker, camera);
		shadowOf(configure.get()).receiveResult(picker.getIntent(), shadowOf(picker.get()).getResultCode(), shadowOf(picker.get()).getResultIntent());
		AppDriver.pass(200);
		return configure;
	}

	static ListView cameraList() {
		return AppDriver.shownDialog() instanceof AlertDialog ? ((AlertDialog) AppDriver.shownDialog()).getListView() : null;
	}

	/** The widget as the home screen shows it. */
	View widget(int id) {
		return shadowOf(widgets).getViewFor(id);
	}

	String text(int id, int viewId) {
		return ((TextView) widget(id).findViewById(viewId)).getText().toString();
	}

	Bitmap frame(int id) {
		ImageView frame = widget(id).findViewById(R.id.widgetImageViewFrame);
		return frame.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) frame.getDrawable()).getBitmap() : null;
	}

	/** Taps the frame and lets the update run to its end (the next tap is taken again). */
	void tapFrame(int id) throws Exception {
		widget(id).findViewById(R.id.widgetImageViewFrame).performClick();
		AppDriver.pass(100);
		assertTrue(AppDriver.waitUntil(() -> !MainWidgetProvider.updatePending));
	}

	@Test
	public void addWidget() throws Exception {
		saveSites(site("Head office", "127.0.0.2", "admin", "nvr4pass", 4));
		AppDriver.startApp();
		ActivityController<? extends Activity> configure = addWidget(0, 2);

		assertTrue(configure.get().isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(configure.get()).getResultCode());
		int id = shadowOf(configure.get()).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
		assertEquals(2, app.getSharedPreferences("RASPlus_Android_Widget" + id, 0).getInt("selectedCamera", -1));
		assertEquals("Head office", app.getSharedPreferences("RASPlus_Android_Widget" + id, 0).getString("siteName", ""));
		assertEquals("Head office Fisheye", text(id, R.id.widgetViewUp));
		assertTrue(ShadowRWatcher.calls().contains("connect 0 127.0.0.2 8016 admin"));

		// a tap on the header picks another camera
		widget(id).findViewById(R.id.widgetViewUp).performClick();
		AppDriver.pass(100);
		pickCamera(AppDriver.launch(shadowOf(app).getNextStartedActivity()), 3);
		assertEquals("Head office Back door", text(id, R.id.widgetViewUp));
	}

	@Test
	public void showFrameOnTap() throws Exception {
		saveSites(site("Head office", "127.0.0.2", "admin", "nvr4pass", 4));
		AppDriver.startApp();
		int id = shadowOf(addWidget(0, 2).get()).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);

		tapFrame(id);
		assertColour(0x1E88E5, frame(id).getPixel(10, 10));
		String time = text(id, R.id.widgetOSDStatus);
		assertTrue(time.matches(".*\\d+:\\d\\d:\\d\\d.*"));

		// a later tap is taken: a new frame, stamped later
		AppDriver.pass(1000);
		tapFrame(id);
		assertNotEquals(time, text(id, R.id.widgetOSDStatus));
		assertColour(0x1E88E5, frame(id).getPixel(10, 10));
	}

	@Test
	public void openLiveFromWidget() throws Exception {
		saveSites(site("Head office", "127.0.0.2", "admin", "nvr4pass", 4));
		AppDriver.startApp();
		int id = shadowOf(addWidget(0, 2).get()).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);

		widget(id).findViewById(R.id.widgetViewDownImageButton).performClick();
		AppDriver.pass(100);
		Intent splash = shadowOf(app).peekNextStartedActivity();
		assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
		assertEquals("Head office", splash.getStringExtra("WATCH_SITENAME"));
		assertEquals(2, splash.getIntExtra("WATCH_CAMERA", -1));
		ActivityController<? extends Activity> live = AppDriver.follow(null, null, 2000);
		assertEquals(WatchActivity.class, live.get().getClass());
		assertEquals(2, live.get().getIntent().getIntExtra("INITIAL_CAMERA", -1));
		assertTrue(AppDriver.waitUntil(() -> ShadowRWatcher.calls().contains("setCameraList 0010")));
		// Back goes to the home screen, as the widget's start asks
		live.get().onBackPressed();
		assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
		live.pause().stop().destroy();
	}

	/** A widget placed earlier for the site's camera (its settings as the picker saves them). */
	int placedWidget(String siteName, int camera) {
		int id = shadowOf(widgets).createWidget(MainWidgetProvider.class, R.layout.widget);
		WidgetSettings settings = new WidgetSettings(id);
		settings.setSiteName(siteName);
		settings.setSelectedCamera(camera);
		WidgetSettingsStore.getInstance().save(app, id, settings);
		return id;
	}

	@Test
	public void configureRules() throws Exception {
		// no sites: nothing to pick, the widget is not added
		saveSites();
		AppDriver.startApp();
		ActivityController<? extends Activity> configure = configure();
		assertTrue(configure.get().isFinishing());
		assertEquals("No widget information was received.", AppDriver.toast());
		configure.pause().stop().destroy();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(configure.get()).getResultCode());

		// the picker closed without a choice: cancelled, nothing saved
		saveSites(site("Head office", "127.0.0.2", "admin", "nvr4pass", 4));
		configure = configure();
		ActivityController<? extends Activity> picker = pickSite(configure, 0);
		assertTrue(AppDriver.waitUntil(() -> cameraList() != null));
		AppDriver.tapDialog("Cancel");
		assertTrue(picker.get().isFinishing());
		shadowOf(configure.get()).receiveResult(picker.getIntent(), shadowOf(picker.get()).getResultCode(), null);
		picker.pause().stop().destroy();
		configure.pause().stop().destroy();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(configure.get()).getResultCode());
		assertEquals(0, WidgetSettingsStore.getInstance().size());

		// a recorder that does not answer: told, and back to the site list to pick another
		saveSites(site("Moved", "127.0.0.9", "admin", "x", 1));
		configure = configure();
		picker = pickSite(configure, 0);
		assertTrue(AppDriver.waitUntil(() -> AppDriver.dialogShows("Connection failed")));
		AppDriver.tapDialog("OK");
		assertTrue(picker.get().isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(picker.get()).getResultCode());
		picker.pause().stop().destroy();
		assertEquals(false, configure.get().isFinishing());
		configure.pause().stop().destroy();

		// six widgets already: no seventh
		for (int i = 0; i < 6; i++) {
			placedWidget("Head office", i % 4);
		}
		configure = configure();
		assertTrue(configure.get().isFinishing());
		assertEquals("No more widgets can be added.", AppDriver.toast());
	}

	@Test
	public void frameViewRules() throws Exception {
		saveSites(site("Branch", "127.0.0.3", "viewer", "branch2", 2), site("Moved", "127.0.0.9", "admin", "x", 1));
		AppDriver.startApp();

		// a camera without video: the no-video view, which stays
		int noVideo = placedWidget("Branch", 1);
		tapFrame(noVideo);
		assertTrue(frame(noVideo).sameAs(WidgetBitmaps.getNoVideoBitmap(app)));
		assertEquals("No video", text(noVideo, R.id.widgetOSDStatus));

		// a recorder that does not answer: the network-error view
		int unreachable = placedWidget("Moved", 0);
		tapFrame(unreachable);
		assertTrue(frame(unreachable).sameAs(WidgetBitmaps.getNetworkErrorBitmap(app)));

		// a site deleted since: told, and the next tap is taken again
		int deleted = placedWidget("Deleted", 0);
		tapFrame(deleted);
		assertEquals("The widget information is missing.", AppDriver.toast());
	}

	@Test
	public void systemCallbacks() throws Exception {
		saveSites(site("Head office", "127.0.0.2", "admin", "nvr4pass", 4));
		AppDriver.startApp();
		int id = shadowOf(addWidget(0, 2).get()).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
		tapFrame(id);
		// each update of the home screen shows only what that update draws
		shadowOf(widgets).setAlwaysRecreateViewsDuringUpdate(true);
		Intent toProvider = new Intent().setClass(app, MainWidgetProvider.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {id});

		// update: the header and the click targets
		app.sendBroadcast(new Intent(toProvider).setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE));
		AppDriver.pass(100);
		assertEquals("Head office Fisheye", text(id, R.id.widgetViewUp));
		assertEquals(null, frame(id));

		// enabled: each stored widget with its last frame and time
		app.sendBroadcast(new Intent(toProvider).setAction(AppWidgetManager.ACTION_APPWIDGET_ENABLED));
		AppDriver.pass(100);
		assertColour(0x1E88E5, frame(id).getPixel(10, 10));
		assertTrue(text(id, R.id.widgetOSDStatus).matches(".*\\d+:\\d\\d:\\d\\d.*"));

		// boot: no frame is live any more, the refresh mark shows
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
		AppDriver.pass(100);
		assertEquals(View.VISIBLE, widget(id).findViewById(R.id.widgetRefresh).getVisibility());
		assertEquals(false, app.getSharedPreferences("RASPlus_Android_Widget" + id, 0).getBoolean("imageUpdated", true));

		// deleted: its settings are gone, and a tap on another widget is taken
		MainWidgetProvider.updatePending = true;
		app.sendBroadcast(new Intent(toProvider).setAction(AppWidgetManager.ACTION_APPWIDGET_DELETED).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
		AppDriver.pass(100);
		assertEquals(null, app.getSharedPreferences("RASPlus_Android_Widget" + id, 0).getString("siteName", null));
		assertEquals(false, WidgetSettingsStore.getInstance().contains(app, id));
		assertEquals(false, MainWidgetProvider.updatePending);
	}

	@Test
	public void deletedInANewProcessKeepsTheOtherWidgets() throws Exception {
		AppDriver.freshProcess();
		int kept = placedWidget("Head office", 0), deleted = placedWidget("Head office", 1);
		// the home screen deletes one in a new process of the app
		AppDriver.freshProcess();

		app.sendBroadcast(new Intent().setClass(app, MainWidgetProvider.class).setAction(AppWidgetManager.ACTION_APPWIDGET_DELETED)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {deleted}).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, deleted));
		AppDriver.pass(100);
		assertEquals(false, WidgetSettingsStore.getInstance().contains(app, deleted));
		assertEquals(true, WidgetSettingsStore.getInstance().contains(app, kept));
	}
}
