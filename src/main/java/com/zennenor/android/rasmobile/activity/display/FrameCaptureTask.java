/*
 * Saves one captured frame off the UI thread as a JPEG in a folder named by the APP_NAME string,
 * under the public Pictures directory. doInBackground calls saveFrame, which scales the bitmap,
 * claims an unused file name and compresses the image into it, recording the outcome in success.
 * onPostExecute then reports success and the path to the CaptureCallback on the UI thread.
 */
package com.zennenor.android.rasmobile.activity.display;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.siemens.android.ras.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

final class FrameCaptureTask extends
		AsyncTask<SnapshotInfo, Integer, String> {

	private CameraGridView gridView = null;
	/**
	 * Written in the background by saveFrame and read by onPostExecute, which runs after
	 * saveFrame.
	 */
	private boolean success = false;
	private String siteName = null;
	private CaptureCallback callback = null;

	public FrameCaptureTask(CameraGridView gridView, String siteName,
			CaptureCallback callback) {

		super();
		
		this.gridView = gridView;
		this.siteName = siteName;
		this.callback = callback;		
	}
	
	private String saveFrame(SnapshotInfo... args) {
		
		final SnapshotInfo frame = args[0];

		// The scale is the target size over the bitmap size; a 1280x720 target over a 640x360
		// bitmap gives 2.0 on both axes.
		final float widthRatio = (float) frame.size.getWidth() / frame.image.getWidth();
		final float heightRatio = (float) frame.size.getHeight() / frame.image.getHeight();
		
		final Matrix matrix = new Matrix();
		matrix.postScale(widthRatio, heightRatio);	
		
		String filePath = "";
		Bitmap saveImage = null;
		
		try {
			
			saveImage = Bitmap.createBitmap(frame.image, 0, 0, frame.image.getWidth(), frame.image.getHeight(), matrix, true);
		} catch(Exception e) {
			
			// If scaling throws an Exception, the unscaled bitmap is saved instead.
			saveImage = frame.image;
		}
		
		try {

			final File saveDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),	gridView.getResources().getString(R.string.APP_NAME));
			
			if (saveDirectory.exists() == false) {				
				
				saveDirectory.mkdirs();
			}

			// Any character other than an ASCII letter, digit, dot or hyphen becomes an
			// underscore, so "North Site #2" becomes "North_Site__2"; an empty result falls back
			// to SiteName.
			String siteText = siteName.replaceAll("[^a-zA-Z0-9.-]", "_");
			if (siteText.length() == 0)
				siteText = "SiteName";
			
			final String defaultName = siteText + "_" + frame.fileName + "_" + frame.timeText;
			boolean isFileCreated = false;
			int tryCount = 0;
			File saveFile = null;

			// try numbered file names until a new file could be created
			while (false == isFileCreated) {
				try {

					// A two-digit counter follows the time text, so the names end in 00.jpg
					// through 10.jpg; if try 10 also fails, the method returns an empty path.
					filePath = saveDirectory.getAbsolutePath() + "/" + defaultName + String.format("%02d", tryCount) + ".jpg";
					saveFile = new File(filePath);
					isFileCreated = saveFile.createNewFile();

					if (false == isFileCreated) {
						if (tryCount < 10) {
							tryCount++;
						} else {
							success = false;
							return "";
						}
					}

				} catch (IOException e) {

					e.printStackTrace();

					if (false == isFileCreated) {
						if (tryCount < 10) {

							tryCount++;

						} else {
							success = false;
							return "";
						}
					}
				}
			}

			try {
				
				final FileOutputStream outputStream = new FileOutputStream(saveFile);
				try {
					saveImage.compress(Bitmap.CompressFormat.JPEG, 100,	outputStream);
					outputStream.flush();
				} finally {
					outputStream.close();
				}
				
				// The bitmap is recycled only after a successful write; when the write throws, it
				// is left as is.
				if (!saveImage.isRecycled())
					saveImage.recycle();
				
				success = true;
				
			} catch (Exception e) {
				
				e.printStackTrace();
				
				success = false;
			}

		} catch (Exception e) {
			
			e.printStackTrace();
			Log.e(CameraGridView.tag, "captureLastFrame : "	+ e.toString());
			
			success = false;
		}
		
		// A failure after the file was created still returns its path, with success false.
		return filePath;
	}
	
//	 ====================================================================================================
//	 Override methods	
//	 ====================================================================================================

	@Override
	protected final String doInBackground(SnapshotInfo... args) {

		return saveFrame(args);
	}

	@Override
	protected final void onPostExecute(String result) {

		super.onPostExecute(result);

		// Runs on the UI thread after doInBackground has finished, so success is already set.
		if (callback != null)
			callback.onCaptured(success, result);
	}

}
