/*
 * Hands each push broadcast to PushIntentService, which takes a partial wake lock before starting,
 * then sets RESULT_OK on the broadcast while holding this receiver's class monitor.
 */
package com.zennenor.android.rasmobile.push;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PushBroadcastReceiver extends BroadcastReceiver
{
    private static final String LOG_TAG = PushBroadcastReceiver.class.getSimpleName();

    public PushBroadcastReceiver()
    {
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        synchronized (PushBroadcastReceiver.class)
        {
            PushIntentService.startWithWakeLock(context, intent);
            setResult(Activity.RESULT_OK, null, null);
        }
    }
}
