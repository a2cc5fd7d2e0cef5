package com.zennenor.android.rasmobile.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.zennenor.android.rasmobile.AppDriver;
import com.zennenor.android.rasmobile.activity.password.PasswordLockUnlockActivity;
import com.zennenor.android.redx.shadows.Recorders;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * The app's screens in one task, as Android runs them, for the settings and tools tests: a started
 * screen comes up over the one that started it (which pauses and stops), a finished one goes and
 * hands its result to the one below (which comes back). Also the app's start, its leaving to the
 * background and its return, and a new process.
 */
final class ScreenStack {
	private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
	private final List<Integer> requestCodes = new ArrayList<>();

	/**
	 * What a new process starts with (AppDriver.freshProcess), also the lock screen's statics and
	 * the native library's settings (the stand-in's), which a restart within a test changed.
	 */
	static void newProcess() {
		AppDriver.freshProcess();
		ReflectionHelpers.setStaticField(BaseActivity.class, "checkPassword", true);
		ReflectionHelpers.setStaticField(PasswordLockUnlockActivity.class, "running", false);
		PasswordLockUnlockActivity.clearGoBackFlag();
		((List<?>) ReflectionHelpers.getStaticField(ActivityTracker.class, "activities")).clear();
		((Map<?, ?>) ReflectionHelpers.getStaticField(Recorders.class, "settings")).clear();
	}

	/**
	 * Starts the app from the launcher and passes the first-run dialogs; returns the screen on top
	 * (the site list, or the unlock screen over it).
	 */
	Activity start() throws Exception {
		screens.add(AppDriver.launch(AppDriver.launcherIntent()));
		requestCodes.add(-1);
		Activity splash = top();
		assertTrue("the splash screen hands on", AppDriver.waitUntil(splash::isFinishing));
		settle();
		AppDriver.passFirstRunDialogs();
		return top();
	}

	/** Starts the app and taps Setup in the site list's action bar; returns Settings. */
	Activity openSettings() throws Exception {
		return tap(start().findViewById(11211113));
	}

	Activity top() {
		return screens.get(screens.size() - 1).get();
	}

	/** Taps the view and returns the screen on top once the screens settle. */
	Activity tap(View view) throws Exception {
		view.performClick();
		return settle();
	}

	/** Presses Back on the top screen and returns the screen on top once the screens settle. */
	Activity back() throws Exception {
		top().onBackPressed();
		return settle();
	}

	/** Brings up the started screens and removes the finished ones until none is for quietMillis. */
	Activity settle(long quietMillis) throws Exception {
		for (long quiet = 0; quiet < quietMillis; quiet += 100) {
			AppDriver.pass(100);
			IntentForResult next = shadowOf(top()).getNextStartedActivityForResult();
			if (next != null) {
				shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
				ActivityController<? extends Activity> below = screens.get(screens.size() - 1).pause();
				screens.add(AppDriver.launch(next.intent));
				requestCodes.add(next.requestCode);
				below.stop();
				if (below.get().isFinishing()) {
					requestCodes.remove(screens.indexOf(below));
					screens.remove(below);
					below.destroy();
				}
				quiet = 0;
			} else if (top().isFinishing() && screens.size() > 1) {
				ActivityController<? extends Activity> done = screens.remove(screens.size() - 1);
				int requestCode = requestCodes.remove(requestCodes.size() - 1);
				done.pause();
				if (requestCode >= 0) {
					shadowOf(top()).callOnActivityResult(requestCode, shadowOf(done.get()).getResultCode(), shadowOf(done.get()).getResultIntent());
				}
				screens.get(screens.size() - 1).restart().resume();
				done.stop().destroy();
				quiet = 0;
			}
		}
		return top();
	}

	Activity settle() throws Exception {
		return settle(300);
	}

	/** The user leaves the app (Home); its top screen stops in the background. */
	void background() throws Exception {
		setImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
		screens.get(screens.size() - 1).pause().stop();
		AppDriver.pass(100);
	}

	/** The user returns to the app; its top screen comes back. */
	Activity foreground() throws Exception {
		setImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
		screens.get(screens.size() - 1).restart().resume();
		return settle();
	}

	private static void setImportance(int importance) {
		Context context = RuntimeEnvironment.getApplication();
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(context.getPackageName(), 1, null);
		process.importance = importance;
		shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
	}

	/** The phone's Wi-Fi (a LAN) connects or disconnects; the mobile network stays as it is. */
	static void wifi(boolean connected) {
		Context context = RuntimeEnvironment.getApplication();
		NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI, info);
	}

	/** Leaves every screen, ends the process and starts the app again; returns the screen on top. */
	Activity restart() throws Exception {
		while (!screens.isEmpty()) {
			screens.remove(screens.size() - 1).pause().stop().destroy();
		}
		requestCodes.clear();
		newProcess();
		return start();
	}

	/** Taps Scan on the local scanner and waits for the scan's end; returns the list of recorders. */
	static ListView scan(Activity scanner) throws Exception {
		Button scan = (Button) AppDriver.findText(scanner, "Scan");
		scan.performClick();
		assertTrue(AppDriver.waitUntil(() -> scan.isEnabled()));
		return AppDriver.find(scanner, ListView.class);
	}

	/** Taps the scanned recorder, types the user and password in the address dialog and taps Connect. */
	Activity connect(ListView list, int position, String user, String password) throws Exception {
		list.performItemClick(list.getChildAt(position), position, position);
		AppDriver.pass(100);
		AlertDialog form = (AlertDialog) AppDriver.shownDialog();
		List<EditText> fields = AppDriver.views(form.getWindow().getDecorView(), EditText.class);
		fields.removeIf(field -> !field.isShown());
		fields.get(0).setText(user);
		fields.get(1).setText(password);
		return tap(form.getButton(AlertDialog.BUTTON_POSITIVE));
	}
}
