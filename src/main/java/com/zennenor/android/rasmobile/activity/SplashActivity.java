/*
 * Shows a start-up screen laid out from the OEM id, then inspects the launch intent for a setup
 * file or a bookmark URI and hands the result to a SplashLaunchThread. getExportFilePathFromIntent
 * either copies a content or octet-stream attachment into the cache directory or takes the URI
 * path as is. parseDeviceInfo turns a URI in the OEM's own scheme into a DeviceInfo. onCreate
 * passes the thread a fromScreen code: 2 for a parsed bookmark, 1 for a setup path without one,
 * and 0 otherwise. It also passes the path, the DeviceInfo and the intent extras.
 */
package com.zennenor.android.rasmobile.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;

import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennenor.android.rasmobile.AppEvents;
import com.zennenor.android.rasmobile.MainApp;
import com.zennenor.android.rasmobile.OemId;
import com.zennenor.android.rasmobile.ValueHolder;
import com.zennenor.android.rasmobile.activity.typeface.SplashConfig;
import com.zennenor.android.rasmobile.store.DeviceInfo;
import com.zennenor.android.rasmobile.util.ByteUtil;
import com.zennenor.android.rasmobile.util.DeviceCapabilities;
import com.zennenor.android.rasmobile.util.ScreenUtil;
import com.siemens.android.ras.R;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SplashActivity extends Activity {

	private static final String TAG = SplashActivity.class.getSimpleName();

	/**
	 * Both statics are assigned in onCreate. splashConfig keeps the layout values chosen there.
	 */
	protected static SplashActivity instance = null;

	protected static SplashConfig splashConfig = null;

	/**
	 * @param intent
	 * @return file path
	 */
	private String getExportFilePathFromIntent(final Intent intent) {

		// Returns the empty string when the intent or its data is null, or when the copy throws.
		String exportFilePath = "";

		if (null != intent) {
			Uri uri = intent.getData();

			boolean useInputStream = false;

			if (null != uri) {
				String scheme = intent.getScheme();

				// Either a content scheme or the octet-stream type selects copying. For example, a
				// file URI of type text/plain skips the copy and returns uri.getPath().
				if ((null != scheme) && (0 == scheme.compareTo("content"))) {
					useInputStream = true;
				}

				String type = intent.getType();
				if ((null != type) && (0 == type.compareTo("application/octet-stream"))) {
					useInputStream = true;
				}

				if (useInputStream) {
					try {
						InputStream is = getContentResolver().openInputStream(uri);

						if (null == is) {
							Log.e("getExportFilePathFromIntent", "cannot access attachment");

						} else {
							/*
							 * copy the attachment to a temporary file
							 */
							try {
								// The name is fixed within the cache directory, so each import
								// overwrites the previous copy.
								String tmpPath = getCacheDir().getPath() + "/Setup." + ValueHolder.getOemPackageName();

								FileOutputStream os = new FileOutputStream(tmpPath);

								try {
									byte[] buffer = new byte[1024];
									int read;

									// Copies in 1024-byte chunks until read returns 0 or -1. The
									// inner finally closes the output, and the outer one closes
									// the input, even when a write throws.
									while ((read = is.read(buffer)) > 0) {
										os.write(buffer, 0, read);
									}
								} finally {
									os.close();
								}

								// Set only after the full copy succeeds, so an IOException returns
								// the empty string.
								exportFilePath = tmpPath;
							} finally {
								is.close();
							}
						}

					} catch (FileNotFoundException e) {
						e.printStackTrace();

					} catch (IOException e) {
						e.printStackTrace();

					}
				} else {
					String path = new String();

					String encodedPath = uri.getEncodedPath();

					if (0 != encodedPath.length()) {
						path = uri.getPath();

					} else {
						path = uri.getPath();
					}

					exportFilePath = path;

				}
			} /* if(null != uri) */
		}

		return exportFilePath;
	}

	private DeviceInfo parseDeviceInfo(final Intent intent) {

		// The do/while(false) lets each failed check break out with parsed still null.
		DeviceInfo parsed = null;

		do {
			if (null == intent) {
				break;
			}

			Uri uri = intent.getData();

			if (null == uri) {
				break;
			}

			/*
			 * accept only the bookmark scheme of this OEM
			 */
			String oemBookmarkScheme = ValueHolder.getOemId();

			String scheme = uri.getScheme();

			if ((null == scheme) || (0 == scheme.length()) || (0 == oemBookmarkScheme.length()) || (0 != oemBookmarkScheme.compareTo(scheme))) {
				break;
			}

			String host = uri.getHost();
			String path = uri.getPath();
			int port = uri.getPort();

			String machineName = new String();
			int sessionCount = 0;
			boolean requiresEncrypted = false;
			String encodedAuth = new String();

			/* strip preceding '/' */
			String bookmarkString;
			
			// The leading slash is stripped only when the path is longer than one character, so
			// "/" alone stays "/".
			if ((1 < path.length()) && ('/' == path.charAt(0))) {
				bookmarkString = path.substring(1);
			} else {
				bookmarkString = path;
			}

			// Splits on '&' into key=value pieces, and each substring skips the key plus one
			// separator character. For example, "/name=Cam&trackID=3" gives machineName "Cam" and
			// sessionCount 3, which is later stored as 2.
			String[] bookmarks = bookmarkString.split("&");

			for (int i = 0; i < bookmarks.length; ++i) {
				String bookmark = bookmarks[i];

				if ((bookmark.length() > "name".length()) && ("name".equals(bookmark.substring(0, "name".length())))) {

					machineName = bookmark.substring("name".length() + 1);

				}
				if ((bookmark.length() > "trackID".length()) && ("trackID".equals(bookmark.substring(0, "trackID".length())))) {

					try {
						// A non-numeric value leaves sessionCount 0, which is later stored as -1.
						sessionCount = Integer.parseInt(bookmark.substring("trackID".length() + 1));

					} catch (NumberFormatException e) {

					}
				}
				// encrypt_auth also sets requiresEncrypted, and basic_auth is checked only when a
				// piece is not encrypt_auth. A later auth piece overwrites an earlier one.
				if ((bookmark.length() > "encrypt_auth".length()) && ("encrypt_auth".equals(bookmark.substring(0, "encrypt_auth".length())))) {

					encodedAuth = bookmark.substring("encrypt_auth".length() + 1);
					requiresEncrypted = true;

				} else if ((bookmark.length() > "basic_auth".length()) && ("basic_auth".equals(bookmark.substring(0, "basic_auth".length())))) {

					encodedAuth = bookmark.substring("basic_auth".length() + 1);

				}
			}

			// The buffer is sized to the encoded length, and only the byte count returned by
			// ByteUtil.decode is kept.
			byte[] decodedAuthBytes = new byte[encodedAuth.length()];
			int decodedAuthLength = ByteUtil.decode(decodedAuthBytes,encodedAuth.getBytes() );
			byte[] authBytes = new byte[decodedAuthLength];
			System.arraycopy(decodedAuthBytes, 0, authBytes, 0, authBytes.length);

			String decodedAuth = new String(authBytes);

			// Splits on ':'. For example, "user:pw" fills both fields, "user" leaves the password
			// empty, and text after a second ':' is dropped.
			String[] creds = decodedAuth.split(":");

			String username = new String();
			String password = new String();

			if (1 <= creds.length) {
				username = creds[0];
			}

			if (2 <= creds.length) {
				password = creds[1];
			}

			parsed = new DeviceInfo();

			// Without a name, the host becomes model and name, and the URI port becomes the stream
			// port (-1 when the URI has none) on an inactive entry. With a name, the entry is
			// active and host and port are not set.
			if (0 == machineName.length()) {
				parsed.setActive(false);
				parsed.setDeviceModel(host);
				parsed.setStreamPort(port);
				parsed.setName(host);

			} else {
				parsed.setActive(true);
				parsed.setDeviceModel(machineName);
				parsed.setName(machineName);
			}

			parsed.setUsername(username);
			parsed.setPassword(password);
			parsed.setSslEnabled(requiresEncrypted);
			parsed.setSessionCount(sessionCount - 1);
			parsed.setPortsMatch(false);

			// Clears the data of the activity's own intent, so that intent no longer carries the
			// bookmark URI.
			getIntent().setData(null);

		} while (false);

		return parsed;
	}

	/**
	 * Ends the splash wait once the start-up work is done.
	 */
	static void finishSplashWait() throws InterruptedException {
		// Blocks the calling thread, polling MainApp.isReady every 100 ms, and lets an interrupt
		// propagate as InterruptedException.
		while (!MainApp.isReady()) {
			Thread.sleep(100L);
		}
	}

	@Override
	public void onBackPressed() {
		/* nothing here */
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		StartupHelper.init();

		instance = this;

		/*
		 * default
		 */
		SplashConfig expected = new SplashConfig();

		/*
		 * url, orientation, image
		 */
		if (OemId.OEM_ID_IDIS != AppEvents.getOemId() && OemId.OEM_ID_IDIS_KOREA != AppEvents.getOemId()) {

			// Two OEM ids get a screen-fitted image with no label. The remaining ids, outside the
			// outer check, get a scaled image plus a label. The values set in this innermost
			// branch are read only if scaled is true, and this branch leaves scaled at its
			// default.
			if (OemId.OEM_ID_KT != AppEvents.getOemId() && OemId.OEM_ID_TYPE1 != AppEvents.getOemId()) {
				expected.marginX = R.drawable.splash;
				expected.marginY = RelativeLayout.LayoutParams.WRAP_CONTENT;
				expected.paddingLeft = RelativeLayout.LayoutParams.WRAP_CONTENT; 
				expected.paddingTop = 0xFF000000;
				expected.italic = false;
				expected.letterSpacing = 0xFFFFFFFF; 
				expected.lineSpacing = 0x00000000; 

			} else {

				expected.scaled = true;

				expected.orientation = DeviceCapabilities.isLargeScreen() ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
						: ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

				/*
				 * aspect ratio correction scaling
				 */
				int screenWidth = ScreenUtil.getScreenWidth();
				int screenHeight = ScreenUtil.getScreenHeight();
				// width is the long side and height the short side, whatever the current rotation.
				int width = screenWidth > screenHeight ? screenWidth : screenHeight;
				int height = screenWidth > screenHeight ? screenHeight : screenWidth;

				final float ratio = (float) width / (float) height;
				final float[] refs = { 16f / 9f, 16f / 10f, 5f / 3f };
				final int[] ids = { R.drawable.splash, R.drawable.splash_16_10, R.drawable.splash_5_3 };

				float selected = Float.MAX_VALUE;
				int index = 0;

				// Picks the nearest reference ratio. For example, 1280x800 gives 1.6, an exact
				// match for 16:10, and 2340x1080 gives about 2.17, nearest 16:9 but not exact.
				for (int i = 0; i < refs.length; ++i) {
					float r = Math.abs(ratio - refs[i]);

					if (r < selected) {
						selected = r;
						index = i;
					}
				}

				// Only an exact float match uses the matching drawable at full screen size. Any
				// other ratio falls back to the 16:9 image sized by computeAspectSize.
				if (0 == selected) {
					expected.marginX = ids[index];

				} else {
					/*
					 * fit to 16:9
					 */
					Point point = ValueHolder.computeAspectSize(1, true, width, height, 16, 9);

					height = point.y;
					width = point.x;

					expected.marginX = R.drawable.splash;
				}

				// The image params later take marginY as width and paddingLeft as height, so in
				// the forced portrait orientation the short side runs across.
				expected.marginY = height;
				expected.paddingLeft = width;

				expected.paddingTop = 0xFF000000;
				expected.italic = false;
				expected.letterSpacing = 0x00000000;
				expected.lineSpacing = 0x00000000;
			}

		} else {
			expected.scaled = true;

			expected.marginX = R.drawable.splash;
			expected.marginY = RelativeLayout.LayoutParams.WRAP_CONTENT;
			expected.paddingLeft = RelativeLayout.LayoutParams.WRAP_CONTENT; 
			expected.paddingTop = 0xFF00BFD1;
			expected.italic = true;
			expected.letterSpacing = 0xFFCCF2F6;
			expected.lineSpacing = R.string.APP_SPLASH_URL; 
		}

		splashConfig = expected;

		/*
		 * apply configuration
		 */
		setRequestedOrientation(splashConfig.orientation);

		RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

		RelativeLayout root = new RelativeLayout(this);
		root.setLayoutParams(rootLayoutParams);

		if (splashConfig.scaled) {

			root.setBackgroundColor(splashConfig.paddingTop);

			// marginX holds a drawable id here, and a value of 0 or less adds no image.
			if (0 < splashConfig.marginX) {
				ImageView image = new ImageView(this);
				image.setImageResource(splashConfig.marginX);

				RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(splashConfig.marginY, splashConfig.paddingLeft);
				imageLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

				root.addView(image, imageLayoutParams);
			}

			// The italic flag decides whether a label is added. lineSpacing supplies its string
			// resource, and letterSpacing supplies its text color.
			if (splashConfig.italic) {
				TextView label = new TextView(this);
				label.setText(splashConfig.lineSpacing);
				label.setTextColor(splashConfig.letterSpacing);
				label.setTypeface(SplashConfig.getTypeface(Typeface.NORMAL));
				label.setBackgroundColor(Color.TRANSPARENT);

				Resources resources = getResources();
				float density = resources.getDisplayMetrics().density;

				RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				textLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				textLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				// A 10dp bottom margin converted to pixels. For example, a density of 2.0 gives 20
				// px.
				textLayoutParams.setMargins(0, 0, 0, (int) (10f * density));

				root.addView(label, textLayoutParams);
			}

		} else {
			root.setBackgroundColor(Color.TRANSPARENT);
		}

		setContentView(root);

		/*
		 * parse incoming data
		 */
		int fromScreen = 0;

		Intent intent = getIntent();

		String exportFilePath = getExportFilePathFromIntent(intent);
		DeviceInfo parsed = parseDeviceInfo(intent);

		// A parsed bookmark takes precedence: fromScreen becomes 2 even when a setup path was also
		// found.
		if ((0 < exportFilePath.length()) && (null == parsed)) {
			/* open setup file */
			fromScreen = 1;

		} else if (null != parsed) {
			fromScreen = 2;
		}

		// intent.getExtras() may be null and is passed through unchanged.
		final SplashLaunchThread launchThread = new SplashLaunchThread(this, fromScreen, exportFilePath, parsed, intent.getExtras());
		launchThread.start();

	}

}
