/*
 * Drives site management end to end through the app's own screens under Robolectric. Each test
 * seeds sites and groups through AppDriver and the store singletons, then starts activities and
 * taps views found by id or by shown text. It then checks what the screens list and what
 * sitelist.xml, layoutlist.xml and settings.xml hold. The helpers at the bottom model a user's
 * moves: open launches the screen that the front one started, back returns the finished screen's
 * result to the one below, and restart ends the front screen and starts the app again. open needs
 * an activity to have been started, and back needs the front screen to finish.
 */
package com.zennenor.android.rasmobile.activity;

import static com.zennenor.android.rasmobile.AppDriver.readFile;
import static com.zennenor.android.rasmobile.AppDriver.saveSites;
import static com.zennenor.android.rasmobile.AppDriver.site;
import static com.zennenor.android.rasmobile.AppDriver.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zennenor.android.rasmobile.AppDriver;
import com.zennenor.android.rasmobile.store.DeviceInfo;
import com.zennenor.android.rasmobile.store.ItemList;
import com.zennenor.android.rasmobile.store.LayoutList;
import com.zennenor.android.rasmobile.store.SiteList;
import com.zennenor.android.rasmobile.store.SiteListJson;
import com.zennenor.android.rasmobile.store.SiteListManager;
import com.zennenor.android.redx.shadows.ShadowRScanner;
import com.zennenor.android.redx.shadows.ShadowRWatcher;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

/** Site management (issue 5), from the app's start as a user does it. */
@RunWith(RobolectricTestRunner.class)
public class SiteJobsTest {

	/**
	 * Runs before every test, so each test starts from AppDriver.freshProcess() rather than from
	 * whatever an earlier test left behind.
	 */
	@Before
	public void freshDevice() {
		AppDriver.freshProcess();
	}

	@Test
	public void addTwoSitesAndSeeThemAfterARestart() throws Exception {
		// The returned controller is the site list screen; the menu taps and listedNames below all
		// act on it.
		ActivityController<? extends Activity> list = AppDriver.startPastFirstRunDialogs();

		addSite(list, "Head office & yard", "127.0.0.2", "admin", "nvr4pass");
		addSite(list, "Branch", "127.0.0.3", "viewer", "branch2");
		// "Branch" is listed first although it was added second, so the list is ordered by name
		// rather than by insertion.
		assertEquals(List.of("Branch", "Head office & yard"), listedNames(list.get()));
		// The scanner shadow records each call as a string; the recorded call holds the address
		// and user but not the password.
		assertTrue(ShadowRScanner.calls().contains("authenticate 127.0.0.3 viewer"));
		String saved = readFile("sitelist.xml");
		// DVR-2 was never typed into the form, so finding it shows that the save stored what the
		// scanned device reported.
		assertTrue(saved, saved.contains("<ADDRESS>127.0.0.2</ADDRESS>") && saved.contains("<PRODUCT_NAME>DVR-2</PRODUCT_NAME>"));
		assertFalse("passwords are saved encrypted", saved.contains("nvr4pass") || saved.contains("branch2"));

		// After the restart everything is read back from the files. The password comes back as
		// typed, and the stream port 8016 and camera count 4 also come from the device.
		list = restart(list);
		assertEquals(List.of("Branch", "Head office & yard"), listedNames(list.get()));
		DeviceInfo head = SiteListManager.getInstance().getSite("Head office & yard");
		assertEquals("nvr4pass", head.getPassword());
		assertEquals(8016, head.getStreamPort());
		assertEquals(4, head.getCameraCount());
	}

	@Test
	public void siteFormRefusesWhatItCannotSave() throws Exception {
		// SITE_INFO_TYPE 0 opens an empty form for a new site; the second half of this test uses 1
		// plus SITE_INFO_SITEKEY to edit a saved site.
		ActivityController<? extends Activity> form = AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), SiteInfoActivity.class).putExtra("SITE_INFO_TYPE", 0));
		View save = form.get().findViewById(SiteForm.SAVE);
		assertFalse("empty form", save.isEnabled());
		type(form.get(), SiteForm.NAME, "Gate");
		type(form.get(), SiteForm.USER, "admin");
		assertFalse("empty address", save.isEnabled());
		type(form.get(), SiteForm.ADDRESS, "127.0.0.4");
		assertTrue(save.isEnabled());
		type(form.get(), SiteForm.NAME, "");
		assertFalse("empty name", save.isEnabled());
		type(form.get(), SiteForm.NAME, "Gate");

		type(form.get(), SiteForm.PASSWORD, "wrong");
		save.performClick();
		assertTrue(errorShown().startsWith("The connection failed."));
		type(form.get(), SiteForm.ADDRESS, "127.0.0.9");
		save.performClick();
		assertTrue(errorShown().startsWith("Could not connect to the server."));
		assertEquals(0, SiteListManager.getInstance().size());
		form.pause().stop().destroy();

		saveSites(site("Gate", "127.0.0.4", "admin", "gate3", 1));
		form = AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), SiteInfoActivity.class).putExtra("SITE_INFO_TYPE", 1).putExtra("SITE_INFO_SITEKEY", "Gate"));
		// Port 0 is refused as soon as it is typed: a toast shows and Save is disabled.
		type(form.get(), SiteForm.WATCH_PORT, "0");
		assertEquals("Invalid port.", toast());
		assertFalse("bad port", form.get().findViewById(SiteForm.SAVE).isEnabled());

		// a search port too long for an int: Save and the push switch refuse it
		type(form.get(), SiteForm.WATCH_PORT, "8016");
		// 99999999999 is larger than Integer.MAX_VALUE (2147483647). Resetting ShadowToast before
		// each click makes sure the asserted toast is the new one.
		type(form.get(), SiteForm.SEARCH_PORT, "99999999999");
		ShadowToast.reset();
		form.get().findViewById(SiteForm.SAVE).performClick();
		assertEquals("Invalid port.", toast());
		ShadowToast.reset();
		form.get().findViewById(SiteForm.PUSH).findViewById(11212211).performClick();
		assertEquals("Invalid port.", toast());
		// The saved site still has media port 10019, so neither refused action wrote the form's
		// values.
		assertEquals(10019, SiteListManager.getInstance().getSite("Gate").getMediaPort());
	}

	@Test
	public void editAndRenameASite() throws Exception {
		saveSites(site("Branch", "127.0.0.3", "viewer", "branch2", 2), site("Head office", "127.0.0.2", "admin", "nvr4pass", 4));
		ActivityController<? extends Activity> list = AppDriver.startPastFirstRunDialogs();
		// Two views inside the Branch cell are tapped in turn; the screen they start is the edit
		// form, as the "Edit" title check shows.
		View cell = cell(list.get(), "Branch");
		cell.findViewById(11211400).performClick();
		cell.findViewById(11211514).performClick();
		ActivityController<? extends Activity> form = open(list);
		assertNotNull(AppDriver.findText(form.get(), "Edit"));

		// Renaming to another site's name is caught while typing, before Save is pressed.
		type(form.get(), SiteForm.NAME, "Head office");
		assertEquals("A site with this name already exists.", toast());
		assertFalse(form.get().findViewById(SiteForm.SAVE).isEnabled());

		type(form.get(), SiteForm.NAME, "Branch shop");
		form.get().findViewById(SiteForm.SAVE).performClick();
		back(form, list);
		assertEquals(List.of("Branch shop", "Head office"), listedNames(list.get()));
		String saved = readFile("sitelist.xml");
		// The rename replaces the old entry rather than adding a second one.
		assertTrue(saved.contains("<NAME>Branch shop</NAME>") && !saved.contains("<NAME>Branch</NAME>"));
	}

	@Test
	public void deleteSitesAndGroups() throws Exception {
		saveSites(site("Branch", "127.0.0.3", "viewer", "branch2", 2), site("Head office", "127.0.0.2", "admin", "nvr4pass", 4));
		// Each group lists (site, camera) pairs: "Both" uses both sites, "Branch only" uses only
		// Branch, and "Entrance" uses only Head office.
		seedGroup("Both", "Head office", 0, "Branch", 0);
		seedGroup("Branch only", "Branch", 1);
		seedGroup("Entrance", "Head office", 0);
		ActivityController<? extends Activity> list = AppDriver.startPastFirstRunDialogs();

		tapMenu(list, "Delete site");
		ActivityController<? extends Activity> delete = open(list);
		ListView choices = (ListView) delete.get().findViewById(500);
		AppDriver.pass(100);
		tapRow(choices, "Branch");
		tapRow(choices, "Entrance");
		// The button label counts the chosen rows, so two taps give "Delete (2)".
		View button = AppDriver.findText(delete.get(), "Delete (2)");
		button.performClick();
		// OK confirms the deletion; the back press then finishes the delete screen so that back
		// can return to the list.
		AppDriver.tapDialog("OK");
		delete.get().onBackPressed();
		back(delete, list);

		assertEquals(List.of("Head office"), listedNames(list.get()));
		assertTrue(readFile("sitelist.xml").contains("Head office") && !readFile("sitelist.xml").contains("Branch"));
		String groups = readFile("layoutlist.xml");
		// Deleting the site Branch also removes "Branch only" and drops Branch from "Both". The
		// explicitly chosen group "Entrance" is gone, and "Both" survives with Head office.
		assertTrue(groups, groups.contains("Both") && !groups.contains("Entrance") && !groups.contains("Branch"));
	}

	@Test
	public void deleteAGroupNamedAsASite() throws Exception {
		saveSites(site("Branch", "127.0.0.3", "viewer", "branch2", 2), site("Head office", "127.0.0.2", "admin", "nvr4pass", 4));
		// A group shares its name with the site Branch, so the delete screen lists "Branch" twice.
		seedGroup("Branch", "Head office", 0);
		ActivityController<? extends Activity> list = AppDriver.startPastFirstRunDialogs();

		tapMenu(list, "Delete site");
		ActivityController<? extends Activity> delete = open(list);
		AppDriver.pass(100);
		// groups are listed first: the first "Branch" is the group
		tapRow((ListView) delete.get().findViewById(500), "Branch");
		AppDriver.findText(delete.get(), "Delete (1)").performClick();
		AppDriver.tapDialog("OK");
		delete.get().onBackPressed();
		back(delete, list);

		// Only the group was deleted; the site of the same name is still listed.
		assertEquals(List.of("Branch", "Head office"), listedNames(list.get()));
		assertFalse(readFile("layoutlist.xml").contains("Branch"));
	}

	@Test
	public void favouritesAndSortOrder() throws Exception {
		saveSites(site("Alpha", "127.0.0.2", "admin", "nvr4pass", 4), site("Bravo", "127.0.0.3", "viewer", "branch2", 2), site("Charlie", "127.0.0.4", "admin", "gate3", 1));
		ActivityController<? extends Activity> list = AppDriver.startPastFirstRunDialogs();
		assertEquals(List.of("Alpha", "Bravo", "Charlie"), listedNames(list.get()));
		// The same view is tapped in the Alpha and Charlie cells, making them the favourites for
		// the star checks below.
		cell(list.get(), "Alpha").findViewById(11211416).performClick();
		cell(list.get(), "Charlie").findViewById(11211416).performClick();

		View star = list.get().findViewById(11211216);
		star.performClick();
		// With the star on, favourites come first: Alpha and Charlie, then Bravo.
		assertEquals(List.of("Alpha", "Charlie", "Bravo"), listedNames(list.get()));
		star.performClick();
		assertEquals(List.of("Alpha", "Bravo", "Charlie"), listedNames(list.get()));
		View arrangement = ((ViewGroup) list.get().findViewById(11211201)).getChildAt(0);
		arrangement.performClick();
		// The first child of that container flips the order to descending: Charlie, Bravo, Alpha.
		assertEquals(List.of("Charlie", "Bravo", "Alpha"), listedNames(list.get()));
		star.performClick();
		assertEquals("favourites stay first in descending order", List.of("Charlie", "Alpha", "Bravo"), listedNames(list.get()));

		list = restart(list);
		// After a restart the favourites still come first, but the order is ascending again.
		assertEquals(List.of("Alpha", "Charlie", "Bravo"), listedNames(list.get()));
	}

	@Test
	public void importASetupFileOpenedWithTheApp() throws Exception {
		saveSites(site("Head office", "127.0.0.2", "admin", "nvr4pass", 4));
		DeviceInfo gate = site("Gate", "127.0.0.4", "admin", "gate3", 1);
		DeviceInfo other = site("Head office", "127.0.0.3", "viewer", "branch2", 2);
		// The import holds Gate and a second "Head office" that clashes with the saved one. The
		// port value is replaced so that settings.xml can later be checked for 10088.
		String setup = SiteListJson.toJson(List.of(gate, other)).replace("\"KEY_DvrnsPort\":\"0\"", "\"KEY_DvrnsPort\":\"10088\"");
		Intent open = viewIntent(Uri.parse("content://mail.attachments/1"), "application/siemens");
		// The content resolver shadow serves these bytes for the attachment URI, standing in for
		// the app that opened the file.
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(open.getData(), new ByteArrayInputStream(setup.getBytes(StandardCharsets.UTF_8)));

		ActivityController<? extends Activity> list = AppDriver.follow(null, open, 2000);
		// Append keeps the saved sites and gives the clashing import the name "Head office (1)".
		tapDialogItem("Append");
		// The names are sorted before comparing, so only which sites exist is checked, not their
		// order.
		assertEquals(List.of("Gate", "Head office", "Head office (1)"), listedNames(list.get()).stream().sorted().toList());
		assertEquals("gate3", SiteListManager.getInstance().getSite("Gate").getPassword());
		assertEquals("127.0.0.2", SiteListManager.getInstance().getSite("Head office").getDeviceModel());
		assertTrue(readFile("settings.xml").contains("10088"));
		list.pause().stop().destroy();
		assertTrue(readFile("sitelist.xml").contains("Head office (1)"));

		// A fresh stream is registered for the second opening of the same URI.
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(open.getData(), new ByteArrayInputStream(setup.getBytes(StandardCharsets.UTF_8)));
		list = AppDriver.follow(null, open, 2000);
		// Replace drops the saved sites, so only the two imported ones remain, and "Head office"
		// now has the imported 127.0.0.3.
		tapDialogItem("Replace");
		assertEquals(List.of("Gate", "Head office"), listedNames(list.get()));
		assertEquals("127.0.0.3", SiteListManager.getInstance().getSite("Head office").getDeviceModel());
	}

	@Test
	public void importRefusesFilesItCannotRead() throws Exception {
		File setup = new File(RuntimeEnvironment.getApplication().getCacheDir(), "Setup.siemens");
		Files.write(setup.toPath(), "{\"KEY_Version\":\"3002\",\"KEY_DvrnsAddress\":\"\",\"KEY_DvrnsPort\":\"0\",\"KEY_SiteList\":[]}".getBytes(StandardCharsets.UTF_8));
		// START_TYPE 1 together with EXPORT_SETUP_PATH makes the list screen import the file at
		// that path.
		Intent open = new Intent(RuntimeEnvironment.getApplication(), SiteListActivity.class).putExtra("START_TYPE", 1).putExtra("EXPORT_SETUP_PATH", setup.getPath());
		AppDriver.launch(open);
		// The file is valid JSON, but version 3002 is refused as unknown.
		assertTrue(AppDriver.dialogShows("Unknown version"));
		assertEquals("The file cannot be imported", errorShown());

		// Text that is not JSON gives a parsing failure, and nothing is added to the store.
		Files.write(setup.toPath(), "Name, user, password".getBytes(StandardCharsets.UTF_8));
		AppDriver.launch(open);
		assertTrue(AppDriver.dialogShows("Parsing failure"));
		assertEquals(0, SiteListManager.getInstance().size());
	}

	@Test
	public void exportFromSettingsBackup() throws Exception {
		saveSites(site("Gate", "127.0.0.4", "admin", "gate3", 1), site("Head office", "127.0.0.2", "admin", "nvr4pass", 4));
		ActivityController<? extends Activity> list = AppDriver.startPastFirstRunDialogs();
		list.get().findViewById(11211113).performClick();
		ActivityController<? extends Activity> settings = open(list);
		assertTrue(AppDriver.waitUntil(() -> AppDriver.findText(settings.get(), "Export settings") != null));
		tapText(settings.get(), "Export settings");

		// The started intent is a chooser; the actual send intent is carried in its EXTRA_INTENT.
		Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("application/siemens", send.getType());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// Read as the receiving app does; left open: Robolectric on Java 17 cannot close a ParcelFileDescriptor.
		InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(stream);
		String json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		SiteList exported = SiteListJson.parseSiteList(json);
		assertEquals(2, exported.sites.size());
		// The parsed site has the password back, while the raw JSON does not contain it.
		assertEquals("gate3", exported.sites.get(0).getPassword());
		assertFalse(json.contains("gate3"));
	}

	@Test
	public void bookmarkLinkOpensLiveView() throws Exception {
		// basic_auth carries Base64 of "user:password"; NO_WRAP keeps it on one line so that it
		// fits inside the URI.
		String auth = Base64.encodeToString("admin:nvr4pass".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
		// Storing the controller in LiveScreen.live lets LiveScreen.leave close the live view at
		// the end.
		LiveScreen.live = AppDriver.follow(null, viewIntent(Uri.parse("siemens://127.0.0.2:8016/trackID=1&basic_auth=" + auth), null), 2000);
		assertEquals(WatchActivity.class, LiveScreen.live.get().getClass());
		assertEquals("one camera, the first", 1, LiveScreen.live.get().getIntent().getIntExtra("INITIAL_LAYOUT", 0));
		boolean connected = AppDriver.waitUntil(() -> ShadowRWatcher.calls().contains("connect 0 127.0.0.2 8016 admin"));
		assertTrue(ShadowRWatcher.calls().toString(), connected);
		// Opening a link connects straight away and adds no site to the list.
		assertEquals(0, SiteListManager.getInstance().size());
		LiveScreen.leave();
	}

	@Test
	public void siteGroupSavedAndReadBack() throws Exception {
		saveSites(site("Branch", "127.0.0.3", "viewer", "branch2", 2), site("Head office", "127.0.0.2", "admin", "nvr4pass", 4));
		seedGroup("Entrance", "Head office", 0);
		Intent create = new Intent(RuntimeEnvironment.getApplication(), SiteGroupInfoActivity.class).putExtra("SITE_INFO_TYPE", 0);
		ActivityController<? extends Activity> group = AppDriver.launch(create);
		View save = group.get().findViewById(11212091);
		// The group form's name row uses the same inner EditText id as the site form, so type
		// works on it too.
		type(group.get(), 11212070, "Entrance");
		AppDriver.pass(100);
		ListView cameras = AppDriver.views(group.get().findViewById(11212051), ListView.class).get(0);
		// The name "Entrance" clashes with the seeded group, and the message shows once a camera
		// is picked.
		tapRow(cameras, "Head office-2");
		assertEquals("A site with this name already exists.", toast());
		assertFalse(save.isEnabled());
		type(group.get(), 11212070, "Shop & lobby");
		// The cameras are picked in the order Head office-2 then Branch-1, and that order is the
		// one asserted after reloading.
		tapRow(cameras, "Branch-1");
		assertTrue(save.isEnabled());
		save.performClick();
		assertTrue(group.get().isFinishing());
		group.pause().stop().destroy();

		// Reloading both stores from their files shows that the group was written to disk, not
		// only kept in memory.
		AppDriver.freshProcess();
		SiteListManager.getInstance().load(RuntimeEnvironment.getApplication());
		LayoutList.getInstance().load(RuntimeEnvironment.getApplication());
		// The create intent is reused, switched to edit mode for the saved group.
		Intent edit = create.putExtra("SITE_INFO_TYPE", 1).putExtra("SITE_INFO_SITEKEY", "Shop & lobby");
		group = AppDriver.launch(edit);
		assertEquals("Shop & lobby", ((EditText) group.get().findViewById(11212070).findViewById(11212311)).getText().toString());
		assertEquals("[Head office-2, Branch-1]", LayoutList.getInstance().getLayout("Shop & lobby").getItems().toString());
	}

	// ---- helpers: a user's way through the app ----

	/** Ends every screen and starts the app again from the launcher in a new process. */
	static ActivityController<? extends Activity> restart(ActivityController<? extends Activity> front) throws Exception {
		// The front screen is paused, stopped and destroyed in that order, as Android ends an
		// activity.
		front.pause().stop().destroy();
		AppDriver.freshProcess();
		return AppDriver.startApp();
	}

	/** Opens the options menu and taps the item with the given title. */
	static void tapMenu(ActivityController<? extends Activity> screen, String title) {
		RoboMenu menu = new RoboMenu(screen.get());
		// The activity fills the menu through its own create and prepare callbacks, so only items
		// it would show can be found; contentEquals compares the CharSequence titles.
		screen.get().onCreateOptionsMenu(menu);
		screen.get().onPrepareOptionsMenu(menu);
		for (int i = 0; i < menu.size(); i++) {
			if (title.contentEquals(menu.getItem(i).getTitle())) {
				screen.get().onOptionsItemSelected(menu.getItem(i));
				return;
			}
		}
		// Failing here tells a missing menu item apart from a later failure caused by a wrong
		// screen.
		throw new AssertionError("no menu item " + title);
	}

	/** The screen that the front one started comes up; the front one goes to the back. */
	static ActivityController<? extends Activity> open(ActivityController<? extends Activity> front) throws Exception {
		// getNextStartedActivity takes the intent off the shadow's queue; null means the front
		// screen started nothing.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull("a screen was started", intent);
		// The front screen pauses before the next one is launched and stops only after it is up,
		// following Android's order.
		front.pause();
		ActivityController<? extends Activity> next = AppDriver.launch(intent);
		front.stop();
		return next;
	}

	/** The front screen has finished: the one below gets its result and comes back up. */
	static void back(ActivityController<? extends Activity> front, ActivityController<? extends Activity> below) throws Exception {
		// The front screen must have finished before its result is read, otherwise the result code
		// and data would not be final yet.
		assertTrue("the screen finished", AppDriver.waitUntil(() -> front.get().isFinishing()));
		front.pause();
		// The finished screen's own intent is passed with its result, so the screen below gets the
		// result for that request.
		shadowOf(below.get()).receiveResult(front.getIntent(), shadowOf(front.get()).getResultCode(), shadowOf(front.get()).getResultIntent());
		// The screen below restarts and resumes before the front one is stopped and destroyed, as
		// on a device.
		below.restart().resume();
		front.stop().destroy();
		AppDriver.pass(100);
	}

	/** Types into the text row with the given id. */
	static void type(Activity screen, int row, String text) {
		// Each form row keeps its EditText under the same inner id, so the row id alone chooses
		// the field.
		EditText edit = screen.findViewById(row).findViewById(11212311);
		edit.setText(text);
	}

	/** Menu "New site", the form filled in, Save: the site is scanned, authenticated and saved. */
	static void addSite(ActivityController<? extends Activity> list, String name, String address, String user, String password) throws Exception {
		tapMenu(list, "New site");
		ActivityController<? extends Activity> form = open(list);
		type(form.get(), SiteForm.NAME, name);
		type(form.get(), SiteForm.ADDRESS, address);
		type(form.get(), SiteForm.USER, user);
		type(form.get(), SiteForm.PASSWORD, password);
		form.get().findViewById(SiteForm.SAVE).performClick();
		back(form, list);
	}

	/** The view ids of the site form (SiteInfoActivity). */
	static final class SiteForm {
		static final int PUSH = 11212021, NAME = 11212022, ADDRESS = 11212024, WATCH_PORT = 11212025, SEARCH_PORT = 11212026, USER = 11212028, PASSWORD = 11212029, SAVE = 11212041;
	}

	/** The names the site list shows, top to bottom. */
	static List<String> listedNames(Activity list) throws InterruptedException {
		AppDriver.pass(100);
		ListView view = AppDriver.find(list, ListView.class);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < view.getChildCount(); i++) {
			// Only the list's current child views are read, so the result holds the rows that are
			// laid out, not every adapter item.
			names.add(((TextView) view.getChildAt(i).findViewById(11211412)).getText().toString());
		}
		return names;
	}

	/** Saves a site group of (site, camera) pairs in layoutlist.xml through the app's own store. */
	static void seedGroup(String name, Object... cameras) {
		ItemList group = ItemList.create(name);
		for (int i = 0; i < cameras.length; i += 2) {
			// The arguments are taken two at a time as site name and camera number; an odd count
			// or wrong types throw.
			group.addItem((String) cameras[i], (Integer) cameras[i + 1]);
		}
		LayoutList.getInstance().replaceLayout("", group);
		// Saving through LayoutList writes layoutlist.xml in the app's own format, as the app
		// would.
		LayoutList.getInstance().save(RuntimeEnvironment.getApplication());
	}

	/** The site list's cell that shows the name. */
	static View cell(Activity list, String name) {
		ListView view = AppDriver.find(list, ListView.class);
		for (int i = 0; i < view.getChildCount(); i++) {
			if (name.contentEquals(((TextView) view.getChildAt(i).findViewById(11211412)).getText())) {
				return view.getChildAt(i);
			}
		}
		throw new AssertionError("no cell " + name);
	}

	/** Taps the text where a user sees it: the clickable view that holds it. */
	static void tapText(Activity screen, String text) throws InterruptedException {
		View view = AppDriver.findText(screen, text);
		// The climb goes up the parents until it reaches a clickable view, so the text must sit
		// inside one.
		while (!view.isClickable()) {
			view = (View) view.getParent();
		}
		view.performClick();
		AppDriver.pass(100);
	}

	/** Taps the row of the list that shows the text. */
	static void tapRow(ListView list, String text) throws InterruptedException {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (AppDriver.findText(list.getChildAt(i), text) != null) {
				// The row's position is passed as both its position and its id.
				list.performItemClick(list.getChildAt(i), i, i);
				AppDriver.pass(100);
				return;
			}
		}
		throw new AssertionError("no row " + text);
	}

	/** Waits for the error dialog after a save and returns its message, closing it with OK. */
	static String errorShown() throws InterruptedException {
		// The progress dialog shown during a save is skipped; the wait is for the dialog that
		// follows it.
		assertTrue("an error shows", AppDriver.waitUntil(() -> AppDriver.shownDialog() != null && !(AppDriver.shownDialog() instanceof android.app.ProgressDialog)));
		String message = ((TextView) AppDriver.shownDialog().findViewById(android.R.id.message)).getText().toString();
		AppDriver.tapDialog("OK");
		return message;
	}

	/** The intent that opening a link or a file with the app sends, resolved through the manifest. */
	static Intent viewIntent(Uri data, String type) {
		Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(data, type).addCategory(Intent.CATEGORY_DEFAULT);
		// The first activity in the manifest that resolves the VIEW intent becomes its explicit
		// target; with no match, get(0) throws.
		ActivityInfo target = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0).get(0).activityInfo;
		return intent.setClassName(target.packageName, target.name);
	}

	/** Taps the entry of the showing dialog's list that shows the text. */
	static void tapDialogItem(String text) throws Exception {
		// Once a dialog shows, LiveScreen.tapRow picks its entry by text.
		assertTrue(AppDriver.waitUntil(() -> AppDriver.shownDialog() != null));
		LiveScreen.tapRow(text);
	}
}
