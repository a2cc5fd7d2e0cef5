package com.zennenor.android.rasmobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;
import android.widget.ListView;

import com.siemens.android.ras.R;
import com.zennenor.android.rasmobile.AppDriver;
import com.zennenor.android.redx.shadows.ShadowRCore;
import com.zennenor.android.redx.shadows.ShadowRScanner;
import com.zennenor.android.redx.shadows.ShadowRWatcher;

import java.util.Arrays;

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

	@Test
	public void localScanListsTheLanRecordersAndAddsOneThatOpensLive() throws Exception {
		Activity scanner = openTool("#etc", R.id.Settings2_Etc_LocalScannerItem);
		// Not on a LAN (Wi-Fi off): the code's alert, whose OK leaves the scanner.
		AppDriver.findText(scanner, "Scan").performClick();
		AppDriver.pass(100);
		assertTrue(AppDriver.dialogShows("Configure local network"));
		AppDriver.tapDialog("OK");
		Activity settings = app.settle();
		assertTrue(settings instanceof SettingsActivity);

		ScreenStack.wifi(true);
		scanner = app.tap(settings.findViewById(R.id.Settings2_Etc_LocalScannerItem));
		Button scan = (Button) AppDriver.findText(scanner, "Scan");
		Button cancel = (Button) AppDriver.findText(scanner, "Cancel");
		ListView list = AppDriver.find(scanner, ListView.class);
		// Cancel stops a running scan before any recorder answers.
		scan.performClick();
		assertTrue(cancel.isEnabled() && !scan.isEnabled());
		cancel.performClick();
		assertTrue(AppDriver.waitUntil(() -> scan.isEnabled()));
		AppDriver.pass(1000);
		assertEquals(0, list.getCount());
		// A scan run to its end lists both LAN recorders, by address and product.
		ScreenStack.scan(scanner);
		for (String text : new String[] {"127.0.0.3", "DVR-2", "127.0.0.4", "IPC-1"}) {
			assertNotNull(text, AppDriver.findText(list, text));
		}
		assertEquals(Arrays.asList("scan 2  0", "cancel", "scan 2  0"), ShadowRScanner.calls());

		// A wrong password: the site is added, the live view opens and shows the code's failure.
		Activity live = app.connect(list, 1, "admin", "wrong");
		assertTrue(live instanceof WatchActivity);
		assertTrue(AppDriver.waitUntil(() -> AppDriver.dialogShows("The connection failed.(3)")));
		AppDriver.tapDialog("OK");
		assertSame(scanner, app.settle());

		// The right password: the site is updated and the live view shows its camera.
		live = app.connect(list, 1, "admin", "gate3");
		assertTrue(AppDriver.waitUntil(() -> AppDriver.findText(app.top(), "Gate") != null));
		assertEquals("connect 0 127.0.0.4 8016 admin", LiveScreen.last(ShadowRWatcher.calls(), "connect"));
		assertSame(scanner, app.back());
		// One Back leaves the scanner once its scan has ended.
		assertTrue(app.back() instanceof SettingsActivity);
		// The site list lists the added site, under the recorder's MAC.
		assertNotNull(AppDriver.findText(app.back(), "001B0C100003"));
	}

	@Test
	public void natDiscoveryShowsThePhonesNatType() throws Exception {
		Activity nat = openTool("#nat", R.id.Settings2_NatDiscovery_Item);
		AppDriver.findText(nat, "Query").performClick();
		// The stand-in's clientNatType is 4.
		assertNotNull(AppDriver.findText(nat, "Port restricted cone"));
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
		AppDriver.findText(fen, "Query").performClick();
		assertEquals("127.0.0.1", ShadowRCore.setting("dvrnsAddress"));
		assertEquals(10000, ShadowRCore.setting("dvrnsPort"));
		InfoRowView[] rows = {fen.internalAddressRow, fen.externalAddressRow, fen.watchPortRow, fen.rtspPortRow, fen.webViewerPortRow, fen.natTypeRow};
		String[] values = {"127.0.0.2", "127.0.0.2", "8016", "554", "80", "Full Cone"};
		for (int i = 0; i < rows.length; i++) {
			assertEquals(values[i], rows[i].getValueText());
		}
		fen.watchPortRow.checkButton.performClick();
		AppDriver.assertComes("OK", () -> fen.watchPortRow.checkButton.getText().toString());

		fen.nameRow.setText2("nowhere");
		AppDriver.findText(fen, "Query").performClick();
		assertTrue(AppDriver.dialogShows("Connection failed") && AppDriver.dialogShows("NO_NAME"));
		AppDriver.tapDialog("OK");
		assertEquals(null, AppDriver.shownDialog());
	}
}
