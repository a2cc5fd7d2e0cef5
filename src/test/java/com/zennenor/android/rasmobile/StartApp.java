package com.zennenor.android.rasmobile;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start command (README "Start"): hosts the app in Robolectric as Android would start it.
 * It starts the activity that the manifest's MAIN/LAUNCHER entry names, runs the main looper and
 * each activity that one starts until the first screen a user sees stays up, prints that screen's
 * visible texts and writes a PNG of it to target/start-screen.png. It adds no behaviour of its own.
 */
public class StartApp {

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(Host.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	public static class Host {

		@Test
		public void start() throws Exception {
			Activity activity = AppDriver.startApp().get();
			View screen = activity.getWindow().getDecorView();
			StringBuilder texts = new StringBuilder("Screen: " + activity.getClass().getName() + "\n");
			AppDriver.appendTexts(screen, texts);
			Bitmap bitmap = Bitmap.createBitmap(Math.max(screen.getWidth(), 1), Math.max(screen.getHeight(), 1), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			screen.draw(canvas);
			for (Dialog dialog : ShadowDialog.getShownDialogs()) {
				if (dialog.isShowing()) {
					View view = dialog.getWindow().getDecorView();
					texts.append("Dialog:\n");
					AppDriver.appendTexts(view, texts);
					canvas.save();
					canvas.translate((bitmap.getWidth() - view.getWidth()) / 2f, (bitmap.getHeight() - view.getHeight()) / 2f);
					view.draw(canvas);
					canvas.restore();
				}
			}
			if (ShadowToast.getLatestToast() != null) {
				texts.append("Toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
			}
			try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.print(texts.append("Picture: target/start-screen.png\n"));
		}
	}
}
