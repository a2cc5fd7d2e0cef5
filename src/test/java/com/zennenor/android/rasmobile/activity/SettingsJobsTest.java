/*
 * Tests the Settings screen and password lock through ScreenStack, which keeps the app's
 * activities as a stack. Tests tap views, go back, restart the process and send the app to the
 * background or bring it back. Static helpers act on Settings rows by view id: they type into a
 * row's text dialog, toggle its check box and read its captions. Assertions check those captions,
 * the settings.xml file the app writes, and the values ShadowRCore records.
 */
package com.zennenor.android.rasmobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.siemens.android.ras.R;
import com.zennenor.android.rasmobile.AppConfig;
import com.zennenor.android.rasmobile.AppDriver;
import com.zennenor.android.rasmobile.AppEvents;
import com.zennenor.android.rasmobile.OemId;
import com.zennenor.android.rasmobile.activity.password.PasswordLockUnlockActivity;
import com.zennenor.android.rasmobile.activity.settingitem.CheckBoxRow;
import com.zennenor.android.rasmobile.activity.settingitem.DetailRow;
import com.zennenor.android.rasmobile.activity.settingitem.ListRow;
import com.zennenor.android.rasmobile.activity.settingitem.TwoLineItem;
import com.zennenor.android.redx.shadows.ShadowRCore;
import com.zennenor.android.redx.shadows.ShadowRWatcher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 10: Settings, opened from the site list's action bar as a user does. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
	/**
	 * JUnit makes a new instance for each test, so every test starts with its own stack.
	 */
	final ScreenStack app = new ScreenStack();

	@Before
	public void newProcess() {
		// newProcess is static, so it acts on state shared by all tests; it runs before each one.
		ScreenStack.newProcess();
	}

	/** Taps a row that opens a text dialog, types the text and taps OK. */
	static void type(Activity settings, int row, String text) throws Exception {
		settings.findViewById(row).performClick();
		AppDriver.pass(100);
		// Takes the first text field of the dialog the row opened; the pass above lets that dialog
		// come up.
		AppDriver.views(AppDriver.shownDialog().getWindow().getDecorView(), EditText.class).get(0).setText(text);
		AppDriver.tapDialog("OK");
		AppDriver.pass(100);
	}

	static String subtitle(Activity settings, int row) {
		// The row must be a TwoLineItem, or the cast throws.
		return ((TwoLineItem) settings.findViewById(row)).getSubtitleView().getText().toString();
	}

	static boolean checked(Activity settings, int row) {
		return ((CheckBoxRow) settings.findViewById(row)).isChecked();
	}

	static void toggle(Activity settings, int row) {
		// Taps the check box inside the row rather than the row itself.
		settings.findViewById(row).findViewById(11212211).performClick();
	}

	@Test
	public void everyVisibleRowIsSavedKeptAfterRestartAndApplied() throws Exception {
		Activity settings = app.openSettings();
		assertTrue(checked(settings, R.id.Settings2_Network_CellularDataItem));
		assertTrue(checked(settings, R.id.Settings2_Network_BandwidthLimitItem));
		assertFalse(checked(settings, R.id.Settings2_Ptz_ReverseItem));
		// Bandwidth limit is on by default, and the core already has low-network mode set.
		assertEquals(true, ShadowRCore.setting("lowNetwork"));

		type(settings, R.id.Settings2_Server_AddressItem, "127.0.0.9");
		type(settings, R.id.Settings2_Server_PortItem, "5000");
		toggle(settings, R.id.Settings2_Network_CellularDataItem);
		toggle(settings, R.id.Settings2_Network_BandwidthLimitItem);
		toggle(settings, R.id.Settings2_Ptz_ReverseItem);
		assertEquals("127.0.0.9", subtitle(settings, R.id.Settings2_Server_AddressItem));
		assertEquals("5000", subtitle(settings, R.id.Settings2_Server_PortItem));
		// Turning bandwidth limit off reaches the core at once, before any restart.
		assertEquals(false, ShadowRCore.setting("lowNetwork"));

		// After the restart, the site list's control with this id opens Settings again.
		settings = app.tap(app.restart().findViewById(11211113));
		assertEquals("127.0.0.9", subtitle(settings, R.id.Settings2_Server_AddressItem));
		assertEquals("5000", subtitle(settings, R.id.Settings2_Server_PortItem));
		assertFalse(checked(settings, R.id.Settings2_Network_CellularDataItem));
		assertFalse(checked(settings, R.id.Settings2_Network_BandwidthLimitItem));
		assertTrue(checked(settings, R.id.Settings2_Ptz_ReverseItem));
		assertEquals(false, ShadowRCore.setting("lowNetwork"));
		String xml = AppDriver.readFile("settings.xml");
		// Check boxes are saved as 0 or 1: Wi-Fi only is 0 because cellular data was turned off.
		for (String element : new String[] {"<DVRNS_ADDRESS>127.0.0.9<", "<DVRNS_PORT>5000<", "<IS_WIFI_ONLY>0<",
				"<USE_LOW_NETWORK>0<", "<USE_PTZ_REVERSE_GESTURE>1<"}) {
			assertTrue(xml, xml.contains(element));
		}
	}

	/** Types into the password screen and taps Done; returns the screen on top then. */
	Activity enter(String password) throws Exception {
		((EditText) app.top().findViewById(R.id.lock_m_password)).setText(password);
		// Done may leave the screen, so the caller gets whatever screen is on top afterwards.
		return app.tap(app.top().findViewById(R.id.lock_m_done));
	}

	static String message(Activity lockScreen) {
		return ((TextView) lockScreen.findViewById(R.id.lock_m_comment)).getText().toString();
	}

	static String title(Activity activity, int row) {
		return ((ListRow) activity.findViewById(row)).getTitleView().getText().toString();
	}

	static String detail(Activity settings) {
		return ((DetailRow) settings.findViewById(R.id.Settings2_PasswordLock_Item)).getDetailView().getText().toString();
	}

	@Test
	public void passwordLockSetUnlockChangeAndOff() throws Exception {
		Activity settings = app.openSettings();
		Activity lock = app.tap(settings.findViewById(R.id.Settings2_PasswordLock_Item));
		assertEquals("Turn password on", title(lock, R.id.lock_m_menu_password));
		app.tap(lock.findViewById(R.id.lock_m_menu_password));
		// The first entry only asks for a repeat; the matching second entry returns to the lock
		// screen.
		assertEquals("Enter the password again.", message(enter("1234")));
		assertSame(lock, enter("1234"));
		assertEquals("Turn password off", title(lock, R.id.lock_m_menu_password));
		assertSame(settings, app.back());
		assertEquals("On", detail(settings));
		assertTrue(AppDriver.readFile("settings.xml").contains("<USE_PASSWORD_LOCK>1<"));
		// The password text itself never appears in settings.xml.
		assertFalse(AppDriver.readFile("settings.xml").contains("1234"));

		app.background();
		Activity unlock = app.foreground();
		assertTrue(unlock instanceof PasswordLockUnlockActivity);
		// A wrong password keeps the unlock screen up; the right one returns to the screen that
		// was on top.
		assertSame(unlock, enter("9999"));
		assertTrue(message(unlock).startsWith("The passwords do not match."));
		assertSame(settings, enter("1234"));

		// Change: the lock screen asks for the password first.
		assertTrue(app.tap(settings.findViewById(R.id.Settings2_PasswordLock_Item)) instanceof PasswordLockUnlockActivity);
		lock = enter("1234");
		app.tap(lock.findViewById(R.id.lock_m_menu_change));
		enter("5678");
		assertSame(lock, enter("5678"));

		// A new process asks at its start, for the changed password read back from settings.xml.
		unlock = app.restart();
		assertTrue(unlock instanceof PasswordLockUnlockActivity);
		// After the restart, the old password is refused and the changed one passes, which proves
		// the change was saved.
		assertSame(unlock, enter("1234"));
		settings = app.tap(enter("5678").findViewById(11211113));
		lock = app.tap(settings.findViewById(R.id.Settings2_PasswordLock_Item));
		lock = enter("5678");
		// Turning the lock off takes a single tap once the password has been entered.
		app.tap(lock.findViewById(R.id.lock_m_menu_password));
		assertEquals("Turn password on", title(lock, R.id.lock_m_menu_password));
		assertEquals("Off", detail(app.back()));
		assertTrue(AppDriver.readFile("settings.xml").contains("<USE_PASSWORD_LOCK>0<"));
	}

	static boolean shown(Activity settings, int row) {
		return settings.findViewById(row).isShown();
	}

	@Test
	public void hiddenCodesShowTheirRowsAndAreNotSavedAsTheAddress() throws Exception {
		Activity settings = app.openSettings();
		int[] rows = {R.id.Settings2_FenQuerier_Item, R.id.Settings2_NatDiscovery_Item, R.id.Settings2_Etc_LocalScannerItem};
		String[] codes = {"#fen", "#nat", "#etc"};
		for (int i = 0; i < rows.length; i++) {
			assertFalse(shown(settings, rows[i]));
			// Each code typed as the address reveals one hidden row.
			type(settings, R.id.Settings2_Server_AddressItem, codes[i]);
			assertTrue(codes[i], shown(settings, rows[i]));
		}
		type(settings, R.id.Settings2_Server_AddressItem, "#ips");
		assertEquals("IPS Checker is enabled", AppDriver.toast());
		assertTrue(AppConfig.ipsCheckerEnabled && AppConfig.ipsCheckerActivated);
		type(settings, R.id.Settings2_Server_AddressItem, "#oem;kt");
		assertEquals("OEM_ID_KT", AppDriver.toast());
		assertEquals(OemId.OEM_ID_KT.toREDOEMID(), ShadowRCore.setting("oem"));
		// Codes are typed one after another, and the last one sets the OEM value checked below.
		for (String code : new String[] {"#preset", "#builtin", "#default", "#oem;siemens"}) {
			type(settings, R.id.Settings2_Server_AddressItem, code);
		}
		assertEquals(OemId.OEM_ID_SIEMENS.toREDOEMID(), ShadowRCore.setting("oem"));
		// No ping program on this machine: the code counts a ping it cannot run as an answer.
		type(settings, R.id.Settings2_Server_AddressItem, "ping;127.0.0.1");
		assertTrue(AppDriver.waitUntil(() -> "ping 127.0.0.1 : success".equals(AppDriver.toast())));
		// After these codes, the address stays empty; none of them is kept as the address.
		assertEquals("", subtitle(settings, R.id.Settings2_Server_AddressItem));
		assertTrue(AppDriver.readFile("settings.xml").contains("<DVRNS_ADDRESS></DVRNS_ADDRESS>"));

		type(settings, R.id.Settings2_Server_AddressItem, "");
		// An empty address saves as localhost, and an empty port shows 8000.
		assertEquals("localhost", subtitle(settings, R.id.Settings2_Server_AddressItem));
		assertTrue(AppDriver.readFile("settings.xml").contains("<DVRNS_ADDRESS>localhost<"));
		type(settings, R.id.Settings2_Server_PortItem, "");
		assertEquals("8000", subtitle(settings, R.id.Settings2_Server_PortItem));

		// The rows stay for the life of the process.
		settings = app.tap(app.back().findViewById(11211113));
		for (int row : rows) {
			assertTrue(shown(settings, row));
		}
	}

	/** Opens the viewer from its Settings row and returns the page it loads; Back returns to Settings. */
	String viewer(Activity settings, int row, Class<?> type) throws Exception {
		Activity viewer = app.tap(settings.findViewById(row));
		assertTrue(type.isInstance(viewer));
		// Reads the page the viewer's WebView loaded before Back finishes the viewer.
		String url = shadowOf(AppDriver.find(viewer, WebView.class)).getLastLoadedUrl();
		assertSame(settings, app.back());
		return url;
	}

	@Test
	public void aboutEulaAndLicenceViewersOpenFromSettings() throws Exception {
		Activity settings = app.openSettings();
		settings.findViewById(R.id.Settings2_About_CopyrightItem).performClick();
		AppDriver.pass(100);
		View about = AppDriver.shownDialog().getWindow().getDecorView();
		// The about dialog's image view, id 3000, shows the company logo drawable.
		assertEquals(R.drawable.company_logo, shadowOf(((ImageView) about.findViewById(3000)).getDrawable()).getCreatedFromResId());
		assertNotNull(AppDriver.findText(about, AppEvents.getTitleText()));
		AppDriver.tapDialog("OK");
		assertNull(AppDriver.shownDialog());

		assertEquals("file:///android_asset/eula.html", viewer(settings, R.id.Settings2_About_LicenseOfTermItem, EndUserLicenseAgreementActivity.class));
		assertEquals("file:///android_asset/open_source_licenses.html",
				viewer(settings, R.id.Settings2_About_OpenSourceLicenseItem, OpenSourceLicensesActivity.class));
		for (String page : new String[] {"eula.html", "open_source_licenses.html", "HowToUse.htm"}) {
			// Each bundled page must hold at least one h2 heading; the bytes are decoded with the
			// default charset.
			assertTrue(page, new String(settings.getAssets().open(page).readAllBytes()).contains("<h2>"));
		}
		// How-to: its Settings section stays hidden, as the code leaves it.
		assertFalse(shown(settings, R.id.Settings2_Help_Item));
	}

	@Test
	public void passwordEntryRefusesEmptyAndUnlikeEntriesAndItsCancelGoesBackAStep() throws Exception {
		Activity lock = app.tap(app.openSettings().findViewById(R.id.Settings2_PasswordLock_Item));
		Activity entry = app.tap(lock.findViewById(R.id.lock_m_menu_password));
		// Empty entry is refused, and the screen keeps asking for a password.
		assertEquals("Enter a password.", message(enter("")));
		assertEquals("Enter the password again.", message(enter("1111")));
		// Unlike entries: both are asked again, and the phone vibrates.
		assertEquals("Enter a password.", message(enter("2222")));
		assertEquals(300, shadowOf((Vibrator) entry.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		assertEquals("Enter the password again.", message(enter("3333")));
		// Cancel on the repeat step goes back to the first step on the same screen; Cancel there
		// returns to the lock screen.
		assertSame(entry, app.tap(entry.findViewById(R.id.lock_m_cancel)));
		assertEquals("Enter a password.", message(entry));
		assertSame(lock, app.tap(entry.findViewById(R.id.lock_m_cancel)));
		assertEquals("Turn password on", title(lock, R.id.lock_m_menu_password));

		app.tap(lock.findViewById(R.id.lock_m_menu_password));
		enter("3333");
		enter("3333");
		Activity settings = app.back();
		// From Settings, the unlock screen ignores Back and its Cancel goes back to Settings.
		Activity unlock = app.tap(settings.findViewById(R.id.Settings2_PasswordLock_Item));
		// Back is ignored on the unlock screen opened from Settings.
		assertSame(unlock, app.back());
		assertSame(settings, app.tap(unlock.findViewById(R.id.lock_m_cancel)));
		// On the return to the app, its Cancel sends the app back to the background.
		app.background();
		unlock = app.foreground();
		// Cancel on the unlock screen shown at return moves the task back and leaves the screen on
		// top.
		app.tap(unlock.findViewById(R.id.lock_m_cancel));
		assertTrue(shadowOf(unlock).isTaskMovedToBack());
		assertSame(unlock, app.top());
	}

	@Test
	public void cellularDataOffRefusesLiveOverTheMobileNetwork() throws Exception {
		Activity settings = app.openSettings();
		toggle(settings, R.id.Settings2_Network_CellularDataItem);
		type(settings, R.id.Settings2_Server_AddressItem, "#etc");
		// Wi-Fi is needed for the local scan, which fills the recorder list.
		ScreenStack.wifi(true);
		ListView recorders = ScreenStack.scan(app.tap(settings.findViewById(R.id.Settings2_Etc_LocalScannerItem)));
		// Wi-Fi goes; the phone has the mobile network (Robolectric's default) only.
		ScreenStack.wifi(false);
		// Connecting to the scanned recorder at row 1 opens the live screen, which then refuses
		// the mobile network.
		assertTrue(app.connect(recorders, 1, "admin", "gate3") instanceof WatchActivity);
		assertTrue(AppDriver.waitUntil(() -> AppDriver.dialogShows("Connection not permitted")));
		// No connect call reaches the watcher, so live never tries the recorder.
		assertFalse(ShadowRWatcher.calls().toString().contains("connect "));
	}
}
