package com.zennenor.android.rasmobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.siemens.android.ras.R;
import com.zennenor.android.rasmobile.AppDriver;
import com.zennenor.android.redx.shadows.ShadowRCore;
import com.zennenor.android.redx.shadows.ShadowRScanner;
import com.zennenor.android.redx.shadows.ShadowRWatcher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 11: the tools behind the hidden Settings rows, opened as a user does. */
@RunWith(RobolectricTestRunner.class)
public class ToolsJobsTest {
	final ScreenStack app = new ScreenStack();

	@Before
	public void newProcess() {
		ScreenStack.newProcess();
	}

	/** Opens Settings, types the code in the server address dialog and taps the row it shows. */
	Activity openTool(String code, int row) throws Exception {
		Activity settings = app.openSettings();
		SettingsJobsTest.type(settings, R.id.Settings2_Server_AddressItem, code);
		return app.tap(settings.findViewById(row));
	}

	static View texts(Activity activity, String text) {
		return AppDriver.findText(activity.getWindow().getDecorView(), text);
	}

	/** Whether the dialog showing last shows the text. */
	static boolean dialogShows(String text) {
		return AppDriver.shownDialog() != null && AppDriver.findText(AppDriver.shownDialog().getWindow().getDecorView(), text) != null;
	}

	/** Taps the scanned recorder, types the user and password in the address dialog and taps Connect. */
	Activity connect(ListView list, int position, String user, String password) throws Exception {
		list.performItemClick(list.getChildAt(position), position, position);
		AppDriver.pass(100);
		AlertDialog form = (AlertDialog) AppDriver.shownDialog();
		List<EditText> fields = new ArrayList<>();
		collectShown(form.getWindow().getDecorView(), fields);
		fields.get(0).setText(user);
		fields.get(1).setText(password);
		return app.tap(form.getButton(AlertDialog.BUTTON_POSITIVE));
	}

	static void collectShown(View view, List<EditText> out) {
		if (view instanceof EditText && view.isShown()) {
			out.add((EditText) view);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			collectShown(((ViewGroup) view).getChildAt(i), out);
		}
	}

	static String last(List<String> calls, String prefix) {
		String last = null;
		for (String call : calls) {
			last = call.startsWith(prefix) ? call : last;
		}
		return last;
	}

	@Test
	public void localScanListsTheLanRecordersAndAddsOneThatOpensLive() throws Exception {
		Activity scanner = openTool("#etc", R.id.Settings2_Etc_LocalScannerItem);
		// Not on a LAN (Wi-Fi off): the code's alert, whose OK leaves the scanner.
		texts(scanner, "Scan").performClick();
		AppDriver.pass(100);
		assertTrue(dialogShows("Configure local network"));
		AppDriver.tapDialog("OK");
		Activity settings = app.settle();
		assertTrue(settings instanceof SettingsActivity);

		ScreenStack.wifi(true);
		scanner = app.tap(settings.findViewById(R.id.Settings2_Etc_LocalScannerItem));
		Button scan = (Button) texts(scanner, "Scan");
		Button cancel = (Button) texts(scanner, "Cancel");
		ListView list = (ListView) ScreenStack.find(scanner.getWindow().getDecorView(), ListView.class);
		// Cancel stops a running scan: no recorder after the first.
		scan.performClick();
		assertTrue(cancel.isEnabled() && !scan.isEnabled());
		assertTrue(AppDriver.waitUntil(() -> list.getCount() == 1, 5000));
		cancel.performClick();
		assertTrue(AppDriver.waitUntil(() -> scan.isEnabled(), 5000));
		AppDriver.pass(1000);
		assertEquals(1, list.getCount());
		// A scan run to its end lists both LAN recorders, by address and product.
		scan.performClick();
		assertTrue(AppDriver.waitUntil(() -> scan.isEnabled(), 5000));
		for (String text : new String[] {"127.0.0.3", "DVR-2", "127.0.0.4", "IPC-1"}) {
			assertNotNull(text, AppDriver.findText(list, text));
		}
		assertEquals(Arrays.asList("scan 2  0", "cancel", "scan 2  0"), ShadowRScanner.calls());

		// A wrong password: the site is added, the live view opens and shows the code's failure.
		Activity live = connect(list, 1, "admin", "wrong");
		assertTrue(live instanceof WatchActivity);
		assertTrue(AppDriver.waitUntil(() -> dialogShows("The connection failed.(3)"), 5000));
		AppDriver.tapDialog("OK");
		assertSame(scanner, app.settle());

		// The right password: the site is updated and the live view shows its camera.
		live = connect(list, 1, "admin", "gate3");
		assertTrue(AppDriver.waitUntil(() -> texts(app.top(), "Gate") != null, 5000));
		assertEquals("connect 0 127.0.0.4 8016 admin", last(ShadowRWatcher.calls(), "connect"));
		assertSame(scanner, app.back());
		// One Back leaves the scanner once its scan has ended.
		assertTrue(app.back() instanceof SettingsActivity);
		// The site list lists the added site, under the recorder's MAC.
		assertNotNull(texts(app.back(), "001B0C100003"));
	}

	@Test
	public void natDiscoveryShowsThePhonesNatType() throws Exception {
		Activity nat = openTool("#nat", R.id.Settings2_NatDiscovery_Item);
		texts(nat, "Query").performClick();
		// The stand-in's clientNatType is 4.
		assertNotNull(texts(nat, "Port restricted cone"));
	}

	@Test
	public void fenQuerierShowsAKnownNamesAddressesAndPortsAndAnUnknownNamesError() throws Exception {
		Activity settings = app.openSettings();
		SettingsJobsTest.type(settings, R.id.Settings2_Server_AddressItem, "127.0.0.1");
		SettingsJobsTest.type(settings, R.id.Settings2_Server_PortItem, "10000");
		SettingsJobsTest.type(settings, R.id.Settings2_Server_AddressItem, "#fen");
		FenQuerierActivity fen = (FenQuerierActivity) app.tap(settings.findViewById(R.id.Settings2_FenQuerier_Item));
		assertEquals("127.0.0.1", fen.serverAddressRow.getText2());
		assertEquals("10000", fen.portRow.getText2());
		fen.nameRow.setText2("headoffice");
		texts(fen, "Query").performClick();
		assertEquals("127.0.0.1", ShadowRCore.setting("dvrnsAddress"));
		assertEquals(10000, ShadowRCore.setting("dvrnsPort"));
		InfoRowView[] rows = {fen.internalAddressRow, fen.externalAddressRow, fen.watchPortRow, fen.rtspPortRow, fen.webViewerPortRow, fen.natTypeRow};
		String[] values = {"127.0.0.2", "127.0.0.2", "8016", "554", "80", "Full Cone"};
		for (int i = 0; i < rows.length; i++) {
			assertEquals(values[i], rows[i].getValueText());
		}
		fen.watchPortRow.checkButton.performClick();
		assertEquals("OK", fen.watchPortRow.checkButton.getText());

		fen.nameRow.setText2("nowhere");
		texts(fen, "Query").performClick();
		assertTrue(dialogShows("Connection failed") && dialogShows("NO_NAME"));
		AppDriver.tapDialog("OK");
		assertEquals(null, AppDriver.shownDialog());
	}
}
