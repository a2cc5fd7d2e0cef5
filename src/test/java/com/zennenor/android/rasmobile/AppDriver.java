package com.zennenor.android.rasmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Looper;
import android.os.StrictMode;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennenor.android.rasmobile.activity.SiteInfoActivity;
import com.zennenor.android.rasmobile.activity.SplashActivity;
import com.zennenor.android.rasmobile.activity.common.ActivityResultRegistry;
import com.zennenor.android.rasmobile.activity.dialog.DialogManager;
import com.zennenor.android.rasmobile.activity.site.SiteHeaderView;
import com.zennenor.android.rasmobile.push.PushIntentService;
import com.zennenor.android.rasmobile.push.PushRegistrar;
import com.zennenor.android.rasmobile.redx.RRendererWrapper;
import com.zennenor.android.rasmobile.redx.RScannerWrapper;
import com.zennenor.android.rasmobile.redx.RSearcherWrapper;
import com.zennenor.android.rasmobile.redx.SessionManager;
import com.zennenor.android.rasmobile.store.DeviceIdHelper;
import com.zennenor.android.rasmobile.store.DeviceInfo;
import com.zennenor.android.rasmobile.store.DeviceRegistry;
import com.zennenor.android.rasmobile.store.ItemSorter;
import com.zennenor.android.rasmobile.store.LayoutList;
import com.zennenor.android.rasmobile.store.PushDataStore;
import com.zennenor.android.rasmobile.store.PushRegistry;
import com.zennenor.android.rasmobile.store.Settings2;
import com.zennenor.android.rasmobile.store.SiteListManager;
import com.zennenor.android.rasmobile.util.DeviceCapabilities;
import com.zennenor.android.rasmobile.util.ScreenUtil;
import com.zennenor.android.rasmobile.util.StringResources;
import com.zennenor.android.widgetx.MainWidgetProvider;
import com.zennenor.android.widgetx.redx.WidgetStatusMonitor;
import com.zennenor.android.widgetx.redx.WidgetStreamController;
import com.zennenor.android.widgetx.store.WidgetBitmapCache;
import com.zennenor.android.widgetx.store.WidgetSettingsStore;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Drives the app in Robolectric as Android would: starts it from the manifest's launcher, brings up
 * each activity that is started, and lets time pass (the main looper and the stand-in's threads).
 * Used by the start command (StartApp) and the tests.
 */
public final class AppDriver {

	private AppDriver() {
	}

	/** The intent of the manifest's MAIN/LAUNCHER activity, as the home screen sends it. */
	public static Intent launcherIntent() {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
		ActivityInfo launcher = context.getPackageManager().queryIntentActivities(intent, 0).get(0).activityInfo;
		return intent.setClassName(launcher.packageName, launcher.name);
	}

	/** Creates, starts, resumes and shows the activity that the intent names. */
	public static ActivityController<? extends Activity> launch(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup();
	}

	/**
	 * Brings up each activity that is started in turn, starting with the intent (or with the next one
	 * started, when the intent is null), until none is started for quietMillis; a finishing activity
	 * that is left is destroyed; the splash screen, which hands on from a thread of its own, is waited
	 * for until it has. Returns the last one brought up, or current when none was started.
	 */
	public static ActivityController<? extends Activity> follow(ActivityController<? extends Activity> current, Intent intent, long quietMillis)
			throws Exception {
		for (long quiet = 0; quiet < quietMillis; quiet += 100) {
			if (intent != null) {
				if (current != null && current.get().isFinishing()) {
					current.pause().stop().destroy();
				}
				current = launch(intent);
				quiet = 0;
				Activity launched = current.get();
				assertTrue("the splash screen hands on", !(launched instanceof SplashActivity) || waitUntil(launched::isFinishing));
			}
			pass(100);
			intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		return current;
	}

	/** Starts the app from its launcher in a new process and returns the first screen that stays up. */
	public static ActivityController<? extends Activity> startApp() throws Exception {
		freshProcess();
		return follow(null, launcherIntent(), 2000);
	}

	/** Lets millis pass: the main looper's clock and real time for the stand-in's threads. */
	public static void pass(long millis) throws InterruptedException {
		for (long t = 0; t < millis; t += 50) {
			shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
			Thread.sleep(50);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Lets time pass until the condition holds; false when it does not within 30 s, a bound for a
	 * loaded machine (the wait ends as soon as the condition holds).
	 */
	public static boolean waitUntil(BooleanSupplier condition) throws InterruptedException {
		for (long t = 0; t < 30000; t += 50) {
			if (condition.getAsBoolean()) {
				return true;
			}
			pass(50);
		}
		return condition.getAsBoolean();
	}

	/** Waits until the value is the expected one and asserts that it came (naming the last value where not). */
	public static <T> void assertComes(T expected, Supplier<T> value) throws InterruptedException {
		waitUntil(() -> expected.equals(value.get()));
		assertEquals(expected, value.get());
	}

	/** The dialog shown last that is still showing, or null. */
	public static Dialog shownDialog() {
		Dialog shown = null;
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing()) {
				shown = dialog;
			}
		}
		return shown;
	}

	/** The text of the toast shown last, or null. */
	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The visible view under root whose text is the given text, or null. */
	public static View findText(View root, String text) {
		if (root == null || root.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = findText(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The visible view of the activity whose text is the given text, or null. */
	public static View findText(Activity activity, String text) {
		return findText(activity.getWindow().getDecorView(), text);
	}

	/** The views under root of the type, depth first. */
	public static <T extends View> List<T> views(View root, Class<T> type) {
		List<T> found = new ArrayList<>();
		if (type.isInstance(root)) {
			found.add(type.cast(root));
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			found.addAll(views(((ViewGroup) root).getChildAt(i), type));
		}
		return found;
	}

	/** The first view of the activity of the type. */
	public static <T extends View> T find(Activity activity, Class<T> type) {
		return views(activity.getWindow().getDecorView(), type).get(0);
	}

	/** Whether the dialog showing last shows the text. */
	public static boolean dialogShows(String text) {
		return shownDialog() != null && findText(shownDialog().getWindow().getDecorView(), text) != null;
	}

	/** Taps the button of the showing dialog whose text is the given text (case as shown). */
	public static void tapDialog(String text) throws InterruptedException {
		View button = findText(shownDialog().getWindow().getDecorView(), text);
		button.performClick();
		pass(100);
	}

	/**
	 * Forgets what the app holds in memory, as a new process would; the app's files stay. Like
	 * Android for an app that targets SDK 24 or later, it refuses file:// links leaving the app.
	 */
	public static void freshProcess() {
		ReflectionHelpers.callStaticMethod(StrictMode.class, "enableDeathOnFileUriExposure");
		ReflectionHelpers.setStaticField(MainApp.class, "ready", false);
		ReflectionHelpers.setStaticField(DeviceIdHelper.class, "androidId", "");
		ReflectionHelpers.setStaticField(Settings2.class, "instance", ReflectionHelpers.callConstructor(Settings2.class));
		ReflectionHelpers.setStaticField(SiteListManager.class, "instance", ReflectionHelpers.callConstructor(SiteListManager.class));
		ReflectionHelpers.setStaticField(ItemSorter.class, "instance", ReflectionHelpers.callConstructor(ItemSorter.class));
		ReflectionHelpers.setField(LayoutList.getInstance(), "layouts", new HashMap<>());
		ReflectionHelpers.setField(LayoutList.getInstance(), "siteIndex", ReflectionHelpers.callConstructor(ReflectionHelpers.getField(LayoutList.getInstance(), "siteIndex").getClass()));
		ReflectionHelpers.setStaticField(SiteHeaderView.class, "expanded", true);
		ReflectionHelpers.setStaticField(activityClass("ActivityRegistry"), "activityMap", new SparseArray<>());
		ReflectionHelpers.setStaticField(activityClass("ActivityRegistry"), "subscriberMap", new SparseArray<>());
		ReflectionHelpers.setStaticField(RScannerWrapper.class, "instance", null);
		ReflectionHelpers.setStaticField(DialogManager.class, "instance", ReflectionHelpers.callConstructor(DialogManager.class));
		ReflectionHelpers.setStaticField(activityClass("SyncFlag"), "flag", false);
		ReflectionHelpers.setStaticField(activityClass("RegistrationState"), "state", ReflectionHelpers.getStaticField(activityClass("RegistrationState"), "INIT"));
		ReflectionHelpers.setStaticField(SiteInfoActivity.class, "progressDialog", null);
		ReflectionHelpers.setStaticField(PushRegistrar.class, "instance", null);
		ReflectionHelpers.setStaticField(PushDataStore.class, "instance", ReflectionHelpers.callConstructor(PushDataStore.class));
		ReflectionHelpers.setStaticField(PushRegistry.class, "instance", ReflectionHelpers.callConstructor(PushRegistry.class));
		DeviceRegistry.getInstance().clear();
		ReflectionHelpers.setStaticField(PushIntentService.class, "notificationManager", null);
		ReflectionHelpers.setStaticField(PushIntentService.class, "wakeLock", null);
		ReflectionHelpers.setStaticField(PushIntentService.class, "retryDelay", 1000L);
		ReflectionHelpers.setStaticField(MainWidgetProvider.class, "updatePending", false);
		ReflectionHelpers.setStaticField(WidgetSettingsStore.class, "instance", null);
		ReflectionHelpers.setStaticField(WidgetStreamController.class, "instance", null);
		ReflectionHelpers.setStaticField(WidgetStatusMonitor.class, "instance", null);
		ReflectionHelpers.setStaticField(WidgetBitmapCache.class, "instance", null);
		ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(AppDriver.class.getClassLoader(), "com.zennenor.android.widgetx.redx.WidgetWatcherWrapper"), "instance", null);
		ReflectionHelpers.setStaticField(RSearcherWrapper.class, "instance", null);
		ReflectionHelpers.setStaticField(activityClass("SearchActivity"), "sActive", true);
		AppConfig.ipsCheckerEnabled = AppConfig.ipsCheckerActivated = false;
		ReflectionHelpers.setStaticField(SessionManager.class, "instance", null);
		((Map<?, ?>) ReflectionHelpers.getField(ActivityResultRegistry.getInstance(), "entries")).clear();
		ReflectionHelpers.setStaticField(RRendererWrapper.class, "instance", null);
		ReflectionHelpers.setStaticField(ScreenUtil.class, "appContext", MainApp.getAppContext());
		ReflectionHelpers.setStaticField(DeviceCapabilities.class, "appContext", MainApp.getAppContext());
		ReflectionHelpers.setStaticField(StringResources.class, "appContext", MainApp.getAppContext());
	}

	private static Class<?> activityClass(String name) {
		try {
			return Class.forName("com.zennenor.android.rasmobile.activity." + name);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Starts the app and answers the first-run dialogs (data-usage warning, usage statistics). */
	public static ActivityController<? extends Activity> startPastFirstRunDialogs() throws Exception {
		ActivityController<? extends Activity> list = startApp();
		passFirstRunDialogs();
		return list;
	}

	/** Answers the first-run dialogs that show: the data-usage warning, then usage statistics. */
	public static void passFirstRunDialogs() throws InterruptedException {
		if (dialogShows("Continue")) {
			tapDialog("Continue");
		}
		if (dialogShows("OK")) {
			tapDialog("OK");
		}
	}

	/** A site as the app keeps an added one: address, watch, search and audio ports, user, password, cameras. */
	public static DeviceInfo site(String name, String address, String user, String password, int cameras) {
		DeviceInfo site = new DeviceInfo();
		site.setName(name);
		site.setDeviceModel(address);
		site.setStreamPort(8016);
		site.setMediaPort(10019);
		site.setWebPort(8116);
		site.setUsername(user);
		site.setPassword(password);
		site.setCameraCount(cameras);
		return site;
	}

	/**
	 * Writes sitelist.xml with these sites (and no others) through the app's SiteListManager, as
	 * the app saves its sites; an app started then reads them back.
	 */
	public static void saveSites(DeviceInfo... sites) {
		SiteListManager.getInstance().setSites(new ArrayList<>(Arrays.asList(sites)));
		SiteListManager.getInstance().save(RuntimeEnvironment.getApplication());
	}

	/** The text of the app's file, "" while there is none. */
	public static String readFile(String name) {
		try {
			return new String(Files.readAllBytes(new File(RuntimeEnvironment.getApplication().getFilesDir(), name).toPath()), StandardCharsets.UTF_8);
		} catch (IOException e) {
			return "";
		}
	}

	/** Asserts that the pixel has the colour, within 8 in each of red, green and blue. */
	public static void assertColour(int rgb, int pixel) {
		assertTrue(Integer.toHexString(pixel), Math.abs(Color.red(rgb) - Color.red(pixel)) <= 8
				&& Math.abs(Color.green(rgb) - Color.green(pixel)) <= 8 && Math.abs(Color.blue(rgb) - Color.blue(pixel)) <= 8);
	}

	/** Appends the visible texts under view, one per line, indented. */
	public static void appendTexts(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append("  ").append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				appendTexts(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
