package com.zennenor.android.rasmobile.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;

import com.zennenor.android.rasmobile.AppDriver;
import com.zennenor.android.rasmobile.OemId;
import com.zennenor.android.rasmobile.ValueHolder;
import com.zennenor.android.rasmobile.activity.PushMessageActivity;
import com.zennenor.android.rasmobile.activity.SearchActivity;
import com.zennenor.android.rasmobile.store.DeviceInfo;
import com.zennenor.android.rasmobile.store.DeviceRegistry;
import com.zennenor.android.rasmobile.store.PushDataStore;
import com.zennenor.android.rasmobile.store.Settings2;
import com.zennenor.android.rasmobile.store.SiteListManager;
import com.zennenor.android.redx.RDateTime;
import com.zennenor.android.redx.shadows.ShadowRPush;
import com.zennenor.android.redx.util.DateConverter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.util.ReflectionHelpers;

/**
 * Push: token registration, per-site push on/off, receiving a push, the push message list. The
 * system's push transport is played by the test: it answers the app's REGISTER with REGISTRATION
 * broadcasts, sends RECEIVE broadcasts to the manifest's receiver and runs the service the
 * receiver starts, as Android runs a started IntentService.
 */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {
	static final String REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	static final String RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
	static final byte[] MAC_2 = {0x00, 0x1B, 0x0C, 0x10, 0x00, 0x01};

	private final Application app = RuntimeEnvironment.getApplication();

	/** A site as the site list saves it; push = registered for push. */
	static DeviceInfo site(String name, String address, boolean push) {
		DeviceInfo site = AppDriver.site(name, address, "admin", "nvr4pass", 4);
		site.setMacAddress(MAC_2);
		site.setOnline(true);
		site.setLocked2(push);
		return site;
	}

	/**
	 * This build's OEM has no push endpoint (its app package is empty, so RPush refuses every
	 * registration): the registrar is started as a push OEM's build starts it, with the push server
	 * pointed at this machine as the Settings "Push server" row does, on a device with an id.
	 */
	void startRegistrarForPushOem() {
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60708");
		while (shadowOf(app).getNextStartedService() != null) {
		}
		ReflectionHelpers.setStaticField(PushRegistrar.class, "instance", null);
		PushRegistrar.getInstance().initialize(app, OemId.OEM_ID_IDIS);
		((OverridePushEndpoint) PushRegistrar.getInstance().getPushEndpoint()).setOverrideHost("127.0.0.1");
	}

	/** Starts the app, and its registrar as startRegistrarForPushOem does; the transport gives it token-1. */
	void startRegistered() throws Exception {
		AppDriver.startApp();
		startRegistrarForPushOem();
		deliver(new Intent(REGISTRATION).putExtra("registration_id", "token-1"));
	}

	/** The transport sends the broadcast; each service it starts runs to its end. */
	List<Intent> deliver(Intent intent) throws Exception {
		app.sendBroadcast(intent.addCategory(app.getPackageName()));
		AppDriver.pass(50);
		return runStartedServices();
	}

	/** Runs the app's started services as Android does; returns the intents sent to the transport. */
	List<Intent> runStartedServices() throws Exception {
		List<Intent> toTransport = new ArrayList<>();
		Intent started;
		while ((started = shadowOf(app).getNextStartedService()) != null) {
			if (started.getComponent() == null || !started.getComponent().getClassName().equals(PushIntentService.class.getName())) {
				toTransport.add(started);
				continue;
			}
			ServiceController<PushIntentService> service = Robolectric.buildService(PushIntentService.class, started).create().startCommand(0, 1);
			PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
			assertTrue(AppDriver.waitUntil(() -> wakeLock == null || !wakeLock.isHeld()));
			service.destroy();
		}
		return toTransport;
	}

	static Intent push(String address, int type, String label, long time, int channel) {
		return new Intent(RECEIVE).putExtra("eventType", "" + type).putExtra("deviceAddress", address).putExtra("eventLabel", label)
				.putExtra("time", "" + time).putExtra("eventCh", "" + channel);
	}

	NotificationManager notifications() {
		return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Test
	public void tokenRegistration() throws Exception {
		AppDriver.startApp();
		// at its start the app asks the transport for a token
		Intent register = shadowOf(app).getNextStartedService();
		assertEquals("com.google.android.c2dm.intent.REGISTER", register.getAction());
		assertNotNull(register.getParcelableExtra("app"));
		startRegistrarForPushOem();
		register = shadowOf(app).getNextStartedService();
		assertEquals("SENDER_ID_1", register.getStringExtra("sender"));

		deliver(new Intent(REGISTRATION).putExtra("registration_id", "token-1"));

		assertEquals("token-1", app.getSharedPreferences(app.getPackageName(), 0).getString("PUSH_REGISTRATION_KEY", null));
		assertEquals(Arrays.asList("setPushManageServer 127.0.0.1 8211",
				"registerDeviceToken com.zennenor.android.idismobile a1b2c3d4e5f60708 token-1 "), ShadowRPush.calls());
	}

	@Test
	public void registrationErrorsAndUnregistration() throws Exception {
		startRegistered();

		// the transport is not available: a retry alarm after 1 s, then 2 s (back-off)
		ShadowAlarmManager.ScheduledAlarm retry = retryAfter("SERVICE_NOT_AVAILABLE", 1000);
		retryAfter("SERVICE_NOT_AVAILABLE", 2000);

		// the alarm goes off: the service asks the transport to register again
		retry.operation.send();
		List<Intent> sent = runStartedServices();
		assertEquals("com.google.android.c2dm.intent.REGISTER", sent.get(0).getAction());

		// another error only logs; an unregistration clears the token and tells the push server
		long next = alarms().peekNextScheduledAlarm().getTriggerAtMs();
		deliver(new Intent(REGISTRATION).putExtra("error", "ACCOUNT_MISSING"));
		assertEquals(next, alarms().peekNextScheduledAlarm().getTriggerAtMs());
		deliver(new Intent(REGISTRATION).putExtra("unregistered", "token-1"));
		assertEquals("", PushRegistrar.getInstance().getStoredRegistrationId(app));
		List<String> calls = ShadowRPush.calls();
		assertEquals("registerDeviceToken com.zennenor.android.idismobile a1b2c3d4e5f60708 token-1 token-1", calls.get(calls.size() - 1));
	}

	ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
	}

	/** The transport answers with the error: returns the retry alarm, checked to go off delay ms later. */
	ShadowAlarmManager.ScheduledAlarm retryAfter(String error, long delay) throws Exception {
		long before = SystemClock.elapsedRealtime();
		deliver(new Intent(REGISTRATION).putExtra("error", error));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
		assertTrue(alarm.getTriggerAtMs() >= before + delay && alarm.getTriggerAtMs() <= SystemClock.elapsedRealtime() + delay);
		return alarm;
	}

	@Test
	public void perSitePushOnOff() throws Exception {
		AppDriver.saveSites(site("Head office", "127.0.0.2", false));
		startRegistered();

		// "Use push" on and then off, as SiteInfoActivity asks for it (start2 runs it only for push OEMs)
		assertTrue(sync("Head office", "127.0.0.2", true));
		SiteListManager.getInstance().load(app);
		assertTrue(SiteListManager.getInstance().getSite("Head office").getLocked2());
		assertTrue(sync("Head office", "127.0.0.2", false));
		SiteListManager.getInstance().load(app);
		assertFalse(SiteListManager.getInstance().getSite("Head office").getLocked2());

		List<String> calls = ShadowRPush.calls();
		String service = "registerPushService com.zennenor.android.idismobile a1b2c3d4e5f60708 token-1 6 ";
		assertEquals(service + "false 127.0.0.2", calls.get(calls.size() - 3));
		assertEquals(service + "true 127.0.0.2", calls.get(calls.size() - 1));
	}

	@Test
	public void perSitePushRules() throws Exception {
		AppDriver.saveSites(site("Head office", "127.0.0.2", false), site("Head office 2", "127.0.0.2", false), site("Branch", "127.0.0.3", false));
		startRegistered();
		int before = ShadowRPush.calls().size();

		// a recorder without push refuses: the site's flag stays off
		assertFalse(sync("Branch", "127.0.0.3", true));
		assertFalse(SiteListManager.getInstance().getSite("Branch").getLocked2());
		// two sites of one recorder: only the first on and the last off reach the push server
		assertTrue(sync("Head office", "127.0.0.2", true));
		assertTrue(sync("Head office 2", "127.0.0.2", true));
		assertTrue(SiteListManager.getInstance().getSite("Head office 2").getLocked2());
		assertTrue(sync("Head office", "127.0.0.2", false));
		assertTrue(sync("Head office 2", "127.0.0.2", false));
		List<String> calls = ShadowRPush.calls().subList(before, ShadowRPush.calls().size());
		assertEquals(Arrays.asList("127.0.0.3 false", "127.0.0.2 false", "127.0.0.2 true"), services(calls));

		// the start-up sync sends every registered recorder in one list
		assertTrue(sync("Head office", "127.0.0.2", true));
		PushSyncTask startup = new PushSyncTask(PushTaskType.SYNC, null);
		startup.addAll(DeviceRegistry.getInstance().getEntries());
		startup.run();
		calls = ShadowRPush.calls();
		assertEquals("registerPushOnDeviceList com.zennenor.android.idismobile a1b2c3d4e5f60708 token-1 [127.0.0.2]", calls.get(calls.size() - 1));
	}

	/** "address on/off" of each registerPushService call (false: push on). */
	static List<String> services(List<String> calls) {
		List<String> services = new ArrayList<>();
		for (String call : calls) {
			String[] words = call.split(" ");
			if (words[0].equals("registerPushService")) {
				services.add(words[6] + " " + words[5]);
			}
		}
		return services;
	}

	/** Runs the request SiteInfoActivity builds for its site; true when it reports success. */
	static boolean sync(String siteKey, String address, boolean on) throws Exception {
		boolean[] result = new boolean[2];
		PushSyncTask request = new PushSyncTask(PushTaskType.REGISTRATION, new PushSyncCallback() {
			@Override
			public void onSyncSuccess() {
				result[0] = result[1] = true;
			}

			@Override
			public void onSyncFailure() {
				result[1] = true;
			}
		});
		request.addDevice(siteKey, address, MAC_2, on);
		Thread thread = new Thread(request);
		thread.start();
		thread.join(5000);
		assertTrue(result[1]);
		return result[0];
	}

	@Test
	public void receivingPush() throws Exception {
		AppDriver.saveSites(site("Head office", "127.0.0.2", true), site("Branch", "127.0.0.3", false));
		View siteList = AppDriver.startApp().get().getWindow().getDecorView();
		NotificationManager notifications = notifications();

		deliver(push("127.0.0.2", 1, "Motion", 1714554900L, 0));
		assertEquals(1, PushDataStore.getInstance().getMessages().size());
		Notification shown = shadowOf(notifications).getAllNotifications().get(0);
		assertEquals(ValueHolder.getEventName(1), shadowOf(shown).getContentTitle());
		assertEquals("127.0.0.2 - Motion", shadowOf(shown).getContentText());
		assertEquals(Notification.DEFAULT_ALL, shown.defaults & Notification.DEFAULT_ALL);
		notifications.cancelAll();

		// the same push again, and one for a site not registered for push: neither kept nor shown
		deliver(push("127.0.0.2", 1, "Motion", 1714554900L, 0));
		deliver(push("127.0.0.3", 1, "Motion", 1714554900L, 0));
		assertEquals(1, PushDataStore.getInstance().getMessages().size());
		assertEquals(0, shadowOf(notifications).size());

		deliver(push("127.0.0.2", 2, "Alarm in 1", 1714563910L, 1));
		assertEquals(2, PushDataStore.getInstance().getMessages().size());
		assertEquals("127.0.0.2 - Alarm in 1", shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentText());
		saved("Alarm in 1", "Motion");
		// the site list marks the site with its last event
		assertTrue(AppDriver.waitUntil(() -> AppDriver.findText(siteList, ValueHolder.getEventName(2)) != null));
	}

	@Test
	public void receivingRules() throws Exception {
		AppDriver.saveSites(site("Head office", "127.0.0.2", true));
		AppDriver.startApp();
		NotificationManager notifications = notifications();

		// vibrate and sound as the settings say
		Settings2.getInstance().setPushVibrate(false);
		deliver(push("127.0.0.2", 1, "Motion", 1714554900L, 0));
		int defaults = shadowOf(notifications).getAllNotifications().get(0).defaults;
		Settings2.getInstance().setPushVibrate(true);
		Settings2.getInstance().setPushSound(false);
		deliver(push("127.0.0.2", 1, "Motion", 1714554960L, 0));
		int defaults2 = shadowOf(notifications).getAllNotifications().get(0).defaults;
		Settings2.getInstance().setPushSound(true);
		assertEquals(Notification.DEFAULT_SOUND, defaults & (Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE));
		assertEquals(Notification.DEFAULT_VIBRATE, defaults2 & (Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE));

		// at most 300 are kept: the oldest (the two above) go first
		for (int i = 0; i < 300; i++) {
			PushDataStore.getInstance().addMessage(PushMessage.fromIntent(push("127.0.0.2", 1, "Motion " + i, 1714560000L + i, 0)));
		}
		List<PushMessage> kept = PushDataStore.getInstance().getMessages();
		assertEquals(300, kept.size());
		assertEquals("Motion 0", kept.get(0).eventLabel);
		assertEquals("Motion 299", kept.get(299).eventLabel);
		saved("Motion 299");
	}

	/**
	 * Waits until pushData.xml holds the texts. The store writes it on a thread of its own, which
	 * is to be done before the app starts again or the test ends (it would write in the next test's
	 * files).
	 */
	static void saved(String... texts) throws InterruptedException {
		assertTrue(AppDriver.waitUntil(() -> Arrays.stream(texts).allMatch(AppDriver.readFile("pushData.xml")::contains)));
	}

	@Test
	public void pushMessageList() throws Exception {
		AppDriver.saveSites(site("Head office", "127.0.0.2", true));
		AppDriver.startApp();
		deliver(push("127.0.0.2", 1, "Motion", 1714554900L, 0));
		deliver(push("127.0.0.2", 2, "Alarm in 1", 1714563910L, 1));

		// the user taps the notification: the list, newest first
		Notification shown = shadowOf(notifications()).getAllNotifications().get(0);
		ActivityController<? extends Activity> list = AppDriver.launch(shadowOf(shown.contentIntent).getSavedIntent());
		AppDriver.assertComes(Arrays.asList("Alarm in 1", "Motion"), () -> rows(list.get()));
		assertEquals(0, shadowOf(notifications()).size());

		// a push while the list shows is added at the top
		deliver(push("127.0.0.2", 1, "Motion", 1714640400L, 0));
		assertTrue(AppDriver.waitUntil(() -> rows(list.get()).size() == 3));
		assertEquals("Motion", rows(list.get()).get(0));

		// a row opens the connect dialog; Search opens the site's camera at the event's time
		ListView listView = AppDriver.find(list.get(), ListView.class);
		listView.getChildAt(2).performClick();
		AlertDialog connect = (AlertDialog) AppDriver.shownDialog();
		connect.getListView().performItemClick(connect.getListView().getChildAt(1), 1, 1);
		Intent search = shadowOf(app).getNextStartedActivity();
		assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
		assertEquals("Head office", search.getStringExtra("SITE_INFO_SITEKEY"));
		assertEquals(0, search.getIntExtra("INITIAL_CAMERA", -1));
		RDateTime time = search.getParcelableExtra("DATE_TIME");
		assertEquals(Arrays.toString(new int[] {2024, 5, 1, 9, 15, 0}), Arrays.toString(DateConverter.toIntArray(time)));
		list.pause().stop().destroy();
		saved("1714640400");

		// after a restart the messages are still listed; Remove all empties the list for good
		AppDriver.startApp();
		ActivityController<? extends Activity> again = AppDriver.launch(new Intent(app, PushMessageActivity.class));
		AppDriver.assertComes(Arrays.asList("Motion", "Alarm in 1", "Motion"), () -> rows(again.get()));
		shadowOf(again.get()).clickMenuItem(735481518);
		AppDriver.assertComes(0, () -> rows(again.get()).size());
		assertTrue(AppDriver.waitUntil(() -> AppDriver.readFile("pushData.xml").equals("<?xml version=\"1.0\"?>\n<PUSH_DATA_LIST></PUSH_DATA_LIST>")));
		AppDriver.startApp();
		assertEquals(0, PushDataStore.getInstance().getMessages().size());
	}

	/** The last line (the event label) of each row shown. */
	static List<String> rows(Activity activity) {
		List<String> labels = new ArrayList<>();
		ListView listView = AppDriver.find(activity, ListView.class);
		for (int i = 0; i < listView.getChildCount(); i++) {
			StringBuilder texts = new StringBuilder();
			AppDriver.appendTexts(listView.getChildAt(i), texts);
			String[] lines = texts.toString().trim().split("\n");
			labels.add(lines[lines.length - 1].trim());
		}
		return labels;
	}
}
