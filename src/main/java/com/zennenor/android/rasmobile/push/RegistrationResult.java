/*
 * Reads the registration id, error code and unregistered value from a registration reply intent,
 * and PushIntentService checks each of them for null.
 */
package com.zennenor.android.rasmobile.push;

import android.content.Intent;

public final class RegistrationResult
{
    public String registrationId = "";
    public String error = "";
    public String unregistered = "";

    private RegistrationResult()
    {
    }

    /**
     * Returns null when there are no extras. Otherwise each absent extra sets its field to null,
     * replacing the empty default.
     */
    public static RegistrationResult fromIntent(Intent intent)
    {
        if (intent != null && intent.getExtras() != null)
        {
            RegistrationResult instance = new RegistrationResult();
            instance.registrationId = intent.getStringExtra("registration_id");
            instance.error = intent.getStringExtra("error");
            instance.unregistered = intent.getStringExtra("unregistered");
            return instance;
        }
        else
        {
            return null;
        }
    }
}
