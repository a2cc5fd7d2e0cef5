/*
 * Reports the result of a screen capture on the watch activity to the user and to the media store.
 */
package com.zennenor.android.rasmobile.activity;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.zennenor.android.rasmobile.activity.display.CaptureCallback;
import com.siemens.android.ras.R;

import java.io.File;

final class SaveImageCallback2 implements CaptureCallback {
    private WatchActivity activity;
    
    SaveImageCallback2(WatchActivity activity) {
        this.activity = activity;
    }

    public final void onCaptured(boolean success, String path) {
        // On success the file is announced through the media scanner broadcast so gallery apps can
        // list it, and its path is toasted.
        if (success) {
            Intent i = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            i.setData(Uri.fromFile(new File(path)));
            activity.sendBroadcast(i);
            Toast.makeText(activity, path, Toast.LENGTH_SHORT).show();
        }
        
        // Runs for both outcomes and picks the success or failure text; on success it follows the
        // path toast.
        Toast.makeText(activity, activity.getString(success ? R.string.RS_SAVE_IMAGE_SUCCESS : R.string.RS_SAVE_IMAGE_FAIL), Toast.LENGTH_SHORT).show();
    }
}
