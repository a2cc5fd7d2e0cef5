/*
 * Reports the outcome of an image capture to the user through toasts.
 */
package com.zennenor.android.rasmobile.activity;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.zennenor.android.rasmobile.activity.display.CaptureCallback;
import com.siemens.android.ras.R;

import java.io.File;

final class SaveImageCallback implements CaptureCallback {
    private SearchActivity activity;

    SaveImageCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCaptured(boolean success, String message) {
        if (success) {
            // On success message is the saved file's path. The media-scan broadcast lets the
            // system media index pick up the new file, and the path is shown in a toast.
            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            intent.setData(Uri.fromFile(new File(message)));
            activity.sendBroadcast(intent);
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
        // The success or failure toast is always shown, so a successful capture produces two
        // toasts.
        Toast.makeText(activity, activity.getString(success ? R.string.RS_SAVE_IMAGE_SUCCESS : R.string.RS_SAVE_IMAGE_FAIL), Toast.LENGTH_SHORT).show();
    }
}
