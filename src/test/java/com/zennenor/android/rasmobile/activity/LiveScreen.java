package com.zennenor.android.rasmobile.activity;

import static com.zennenor.android.rasmobile.AppDriver.*;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.zennenor.android.rasmobile.activity.display.CameraView;
import com.zennenor.android.rasmobile.activity.display.PageView;
import com.zennenor.android.rasmobile.store.DeviceInfo;
import com.zennenor.android.redx.shadows.ShadowRWatcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.android.controller.ActivityController;

/**
 * Drives the live view for the tests as a user does: a site saved as the app saves it, the app
 * started, the site's Live button tapped, and taps, swipes and presses on the screen.
 */
final class LiveScreen {

	private LiveScreen() {
	}

	/** The live view that the last test brought up. */
	static ActivityController<? extends Activity> live;

	/** Brings up the live view that the site list started. */
	static WatchActivity liveFrom(ActivityController<? extends Activity> list) throws Exception {
		live = follow(list, null, 300);
		return (WatchActivity) live.get();
	}

	/** Saves the site, starts the app and taps the site's Live button; returns the live view. */
	static WatchActivity tapLive(DeviceInfo site) throws Exception {
		saveSites(site);
		ActivityController<? extends Activity> list = startPastFirstRunDialogs();
		list.get().findViewById(11211511).performClick();
		return liveFrom(list);
	}

	/** Opens the site's live view as tapLive does and waits until its tiles show names and the connecting spinner is gone. */
	static WatchActivity openLive(DeviceInfo site) throws Exception {
		WatchActivity watch = tapLive(site);
		boolean up = waitUntil(() -> !tiles(watch).isEmpty() && !tiles(watch).get(0).isEmpty() && shownDialog() == null);
		assertTrue("the live view came up: " + tiles(watch) + " " + dialogText() + " " + ShadowRWatcher.calls(), up);
		return watch;
	}

	/** Leaves a live view that a test ended on, so that its connection and timers end with the test. */
	static void leave() throws Exception {
		if (live != null && !live.get().isDestroyed()) {
			live.get().finish();
			live.pause().stop().destroy();
			pass(500);
		}
		live = null;
	}

	/** The last of the calls that starts with the prefix, or null. */
	static String last(List<String> calls, String prefix) {
		String found = null;
		for (String call : calls) {
			found = call.startsWith(prefix) ? call : found;
		}
		return found;
	}

	/** How many times the call reached the recorder's live connection. */
	static int count(String call) {
		return Collections.frequency(ShadowRWatcher.calls(), call);
	}

	/** The tiles on the shown page, in reading order. */
	static List<View> shownTiles(Activity activity) {
		View page = find(activity, PageView.class);
		Rect shown = new Rect();
		page.getGlobalVisibleRect(shown);
		List<View> tiles = new ArrayList<>();
		for (View tile : views(page, CameraView.class)) {
			Rect r = new Rect();
			if (tile.isShown() && tile.getGlobalVisibleRect(r) && shown.contains(r.centerX(), r.centerY())) {
				tiles.add(tile);
			}
		}
		return tiles;
	}

	/** The texts of each tile on the shown page, in reading order, e.g. "Entrance|PTZ|6:00:02 PM". */
	static List<String> tiles(Activity activity) {
		List<String> texts = new ArrayList<>();
		for (View tile : shownTiles(activity)) {
			texts.add(screenText(tile).trim().replaceAll("\\s*\n\\s*", "|"));
		}
		return texts;
	}

	/** The visible texts under the view, one per line. */
	static String screenText(View view) {
		StringBuilder text = new StringBuilder();
		appendTexts(view, text);
		return text.toString();
	}

	/** The tile texts' names: the first line of each. */
	static List<String> names(Activity activity) {
		List<String> names = new ArrayList<>();
		for (String tile : tiles(activity)) {
			names.add(tile.split("\\|")[0]);
		}
		return names;
	}

	/** A touch at a point of the view, given to the window as the screen delivers it (to the topmost view there). */
	static void touch(View view, long down, long at, int action, float x, float y) {
		int[] origin = new int[2];
		view.getLocationInWindow(origin);
		MotionEvent event = MotionEvent.obtain(down, at, action, origin[0] + x, origin[1] + y, 0);
		view.getRootView().dispatchTouchEvent(event);
		event.recycle();
	}

	/** A finger drawn across the view from one x to another at mid height. */
	static void swipe(View view, float fromX, float toX) throws Exception {
		long t = SystemClock.uptimeMillis();
		float y = view.getHeight() / 2f;
		touch(view, t, t, MotionEvent.ACTION_DOWN, fromX, y);
		for (int i = 1; i <= 5; i++) {
			touch(view, t, t + i * 20, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 5, y);
		}
		touch(view, t, t + 120, MotionEvent.ACTION_UP, toX, y);
		pass(1000);
	}

	static void tap(View view, float x, float y) throws Exception {
		long t = SystemClock.uptimeMillis();
		touch(view, t, t, MotionEvent.ACTION_DOWN, x, y);
		touch(view, t, t + 50, MotionEvent.ACTION_UP, x, y);
		pass(500);
	}

	/** Holds a finger on the view's middle for a second, then lifts it. */
	static void longPress(View view) throws Exception {
		long t = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
		touch(view, t, t, MotionEvent.ACTION_DOWN, x, y);
		pass(1000);
		touch(view, t, t + 1000, MotionEvent.ACTION_UP, x, y);
		pass(200);
	}

	/** Taps a view of the activity by its id. */
	static void click(Activity activity, int id) throws Exception {
		activity.findViewById(id).performClick();
		pass(300);
	}

	/** The visible texts of the showing dialog, one per line. */
	static String dialogText() {
		Dialog dialog = shownDialog();
		return (dialog == null) ? "" : screenText(dialog.getWindow().getDecorView());
	}

	/** The rows of the showing list dialog (all of them, also those scrolled out of sight). */
	static List<String> rows() {
		List<String> rows = new ArrayList<>();
		Dialog dialog = shownDialog();
		ListView list = (dialog instanceof AlertDialog) ? ((AlertDialog) dialog).getListView() : null;
		for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
			rows.add(list.getAdapter().getItem(i).toString());
		}
		return rows;
	}

	/** Taps the row of the showing list dialog whose text is the given text. */
	static void tapRow(String text) throws Exception {
		ListView list = ((AlertDialog) shownDialog()).getListView();
		int row = rows().indexOf(text);
		assertTrue(text + " in " + rows(), row >= 0);
		list.setSelection(row);
		pass(100);
		list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row, row);
		pass(300);
	}

	/** The data-rate strip's text, "" when it is not shown. */
	static String rate(Activity activity) {
		for (String line : screenText(activity.getWindow().getDecorView()).split("\n")) {
			if (line.contains("Received data")) {
				return line.trim();
			}
		}
		return "";
	}
}
