/*
 * Holds push registration state for the whole process: the OEM endpoint, the device's ANDROID_ID
 * and the registration id saved in the app's SharedPreferences under PUSH_REGISTRATION_KEY.
 * initialize must run first, because getPushEndpoint returns null until then, and
 * PushIntentService and PushSyncTask use its result directly. Registration requests go to the
 * platform C2DM service, and PushIntentService's REGISTRATION branch handles the reply. Every
 * instance method synchronises on the instance.
 */
package com.zennenor.android.rasmobile.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.zennenor.android.rasmobile.OemId;

public final class PushRegistrar
{
    private final PushRegistrar lock = this;
    private static PushRegistrar instance = null;
    private String androidId = "";
    private PushEndpoint pushEndpoint = null;

    private PushRegistrar()
    {
    }

    public static PushRegistrar getInstance()
    {
        if (instance == null)
        {
            instance = new PushRegistrar();
        }
        return instance;
    }

    /**
     * Returns the id stored before, or an empty string if there was none. The new id is committed
     * synchronously before the method returns.
     */
    public final String replaceRegistrationId(Context context, String newRegistrationId)
    {
        synchronized (lock)
        {
            SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), 0);
            String oldRegistrationId = sharedPreferences.getString("PUSH_REGISTRATION_KEY", "");
            sharedPreferences.edit().putString("PUSH_REGISTRATION_KEY", newRegistrationId).commit();
            return oldRegistrationId;
        }
    }

    public final void sendRegisterRequest(Context context)
    {
        synchronized (lock)
        {
            Intent registrationIntent = new Intent("com.google.android.c2dm.intent.REGISTER");
            registrationIntent.setPackage("com.google.android.gsf");
            // The "app" extra carries a broadcast PendingIntent that identifies this package to
            // the registration service.
            registrationIntent.putExtra("app", PendingIntent.getBroadcast(context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
            registrationIntent.putExtra("sender", getPushEndpoint().getSenderId());
            context.startService(registrationIntent);
        }
    }

    /**
     * Only the first call with a non-null oemId has any effect, and later calls return without
     * sending another request. The endpoint is built before the lock is taken and is thrown away
     * if it isn't needed.
     */
    public final void initialize(Context context, OemId oemId)
    {
        PushEndpoint pushEndpoint = new OverridePushEndpoint(oemId);

        synchronized (lock)
        {
            if (this.pushEndpoint != null || oemId == null) {
                return;
            }

            this.pushEndpoint = pushEndpoint;
            synchronized (lock) {
                // This value is sent to the push server as the device UDID.
                androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }

            Intent registrationIntent = new Intent("com.google.android.c2dm.intent.REGISTER");
            registrationIntent.setPackage("com.google.android.gsf");
            registrationIntent.putExtra("app", PendingIntent.getBroadcast(context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
            registrationIntent.putExtra("sender", getPushEndpoint().getSenderId());
            context.startService(registrationIntent);
        }
    }

    public final PushEndpoint getPushEndpoint()
    {
        synchronized (lock)
        {
            return pushEndpoint;
        }
    }

    /**
     * Returns an empty string before any registration has arrived. PushSyncTask sends this value
     * as the device token.
     */
    public final String getStoredRegistrationId(Context context)
    {
        synchronized (lock)
        {
            SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), 0);
            return sharedPreferences.getString("PUSH_REGISTRATION_KEY", "");
        }
    }

    public final String getAndroidId() {
        synchronized (lock) {
            return androidId;
        }
    }
}
