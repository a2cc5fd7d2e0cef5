/*
 * Pings a host in the background and shows the outcome as a short toast on the settings activity.
 * The host and activity are both reached through the PingRunnable that started the task.
 */
package com.zennenor.android.rasmobile.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.zennenor.android.redx.util.NetworkPinger;

final class PingTask extends AsyncTask
{
    private PingRunnable runnable;

    PingTask(PingRunnable runnable)
    {
        this.runnable = runnable;
    }

    @Override
    protected final Object doInBackground(Object[] params)
    {
        // An empty host short-circuits to false without calling NetworkPinger; the boolean is
        // boxed into the Object result.
        return (!runnable.address.isEmpty()) && NetworkPinger.pingHost(runnable.address);
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        Boolean res = (Boolean) result;
        super.onPostExecute(result);

        String text = String.format("ping %s : %s",
                                    runnable.address,
                                    res ? "success" : "failure");
        Toast.makeText(runnable.parent.factory.activity, text, Toast.LENGTH_SHORT).show();
    }
}
