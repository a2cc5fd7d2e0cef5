/*
 * Lists the selectable sources in the order the source dialog shows them, and converts between a
 * row index and a value. fromInteger maps 0 to Camera and 1 to NVR, and returns null for any other
 * index. translation gives the display text: the Camera name comes from resources and NVR is a
 * fixed string.
 */
package com.zennenor.android.rasmobile.activity.dialog;

import android.content.Context;

import com.siemens.android.ras.R;

public enum SourceType {
    Camera,
    NVR;

    public static SourceType fromInteger(int typeId) {
        SourceType type = null;

        switch (typeId) {
            case 0:
                type = SourceType.Camera;
                break;
            case 1:
                type = SourceType.NVR;
                break;
        }
        return type;
    }

    public final String translation(Context context) {
        String result = "";
        switch (this) {
            case Camera:
                result = context.getString(R.string.RS_CAMERA);
                break;
            case NVR:
                result = "NVR";
                break;
        }
        return result;
    }
}
