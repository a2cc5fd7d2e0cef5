/*
 * Returns the platform ANDROID_ID, read from Settings.Secure and kept in a static field; while the
 * cached value is empty, each call looks it up again.
 */
package com.zennenor.android.rasmobile.store;

import android.content.Context;
import android.provider.Settings;

public final class DeviceIdHelper {
    private static String androidId = "";

    public static String getAndroidId(final Context context) {
        if (androidId.isEmpty()) {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }

        return androidId;
    }
}
