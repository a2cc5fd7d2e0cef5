/*
 * Checks that the launcher entry names the splash activity and that starting the app ends on the
 * site list. On a first run that start writes settings.xml with VERSION 109, DISCLAIMER 1 and a
 * CODEPAGE, shows the data-usage warning and toasts a hint. A second test walks the warning's
 * buttons across two restarts, checking what each choice writes and whether the warning returns.
 */
package com.zennenor.android.rasmobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

import com.zennenor.android.rasmobile.AppDriver;
import com.zennenor.android.rasmobile.MainApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The app starts (issue 3): launcher, splash, site list, first-run settings and dialogs. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Before
	public void freshDevice() {
		// Both tests expect first-run state, such as DISCLAIMER 1 and a shown warning, so each
		// begins with this call rather than with whatever the previous test left behind.
		AppDriver.freshProcess();
	}

	@Test
	public void launcherOpensTheSiteListOnAFirstRun() throws Exception {
		assertEquals(SplashActivity.class.getName(), AppDriver.launcherIntent().getComponent().getClassName());
		ActivityController<? extends Activity> list = AppDriver.startApp();
		assertEquals(SiteListActivity.class, list.get().getClass());
		assertTrue(MainApp.isReady());

		String settings = AppDriver.readFile("settings.xml");
		assertTrue(settings, settings.contains("<VERSION>109</VERSION>"));
		assertTrue(settings, settings.contains("<DISCLAIMER>1</DISCLAIMER>") && settings.contains("<CODEPAGE>"));
		assertTrue("data-usage warning", AppDriver.dialogShows("Data usage warning"));
		assertEquals("Press the menu key to add a site.", AppDriver.toast());
		assertNotNull(AppDriver.findText(list.get(), "Registered 0"));
	}

	@Test
	public void dataUsageWarningUntilDoNotShowAgain() throws Exception {
		ActivityController<? extends Activity> list = AppDriver.startApp();
		// Continue leads on to the usage-statistics dialog. Its Take part box is cleared before
		// OK, so settings.xml must then hold ENABLE_UEIP 0 and a confirmation time other than 0.
		AppDriver.tapDialog("Continue");
		View ueip = AppDriver.shownDialog().getWindow().getDecorView();
		assertNotNull(AppDriver.findText(ueip, "Usage statistics"));
		((CheckBox) AppDriver.findText(ueip, "Take part")).setChecked(false);
		AppDriver.tapDialog("OK");
		String settings = AppDriver.readFile("settings.xml");
		assertTrue(settings, settings.contains("<ENABLE_UEIP>0</ENABLE_UEIP>") && !settings.contains("<LAST_UEIP_CONFIRMATION_TIME>0<"));

		// The warning returns after this restart because only Continue was tapped. Do not show
		// again writes DISCLAIMER 0, and no usage-statistics dialog follows because it was
		// answered under 30 days ago.
		list = SiteJobsTest.restart(list);
		assertTrue("warned again", AppDriver.dialogShows("Data usage warning"));
		AppDriver.tapDialog("Do not show again");
		assertNull("usage statistics asked less than 30 days ago", AppDriver.shownDialog());
		assertTrue(AppDriver.readFile("settings.xml").contains("<DISCLAIMER>0</DISCLAIMER>"));

		list = SiteJobsTest.restart(list);
		assertNull(AppDriver.shownDialog());
		assertEquals(SiteListActivity.class, list.get().getClass());
	}
}
