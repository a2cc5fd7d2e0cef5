/*
 * Groups the items into blocks of size, labels each block as a camera range, and shows the labels
 * in a CameraListDialog through the shared DialogManager.
 */
package com.zennenor.android.rasmobile.activity.dialog;

import android.content.Context;

import com.zennenor.android.rasmobile.util.StringResources;
import com.siemens.android.ras.R;

public class ChannelRangeDialogLauncher {
    @SuppressWarnings("unused")
    private static String TAG = ChannelRangeDialogLauncher.class.getSimpleName();

    public static void show(Context context, int itemCount, int size, String[] items, CameraListCallback callback) {
        String[] presets;

        // Ceiling division: 10 items with size 4 give 2 full blocks plus 1 partial one, so 3
        // presets labelled from 1~4, 5~8 and 9~12, each number prefixed by the RS_CAM string.
        if (size > 1) {
            int remainder = items.length % size;
            int numPresetItems = items.length / size + ((remainder > 0) ? 1 : 0);
            presets = new String[numPresetItems];
            for (int i = 0; i < numPresetItems; ++i) {
                presets[i] = StringResources.getString(R.string.RS_CAM) + (i * size + 1) + "~" + StringResources.getString(R.string.RS_CAM) + (i * size + size);
            }
        } else {
            // With size 1 or less, the items are shown unchanged, one entry per item.
            presets = items;
        }
        DialogManager dm = DialogManager.getInstance();
        dm.show(new CameraListDialog(context, presets, itemCount, size, callback));
    }
}
