package com.zennenor.android.rasmobile.activity;

import com.zennenor.android.redx.RString;
import com.zennenor.android.redx.util.RQuerier;

/**
 * Runs on its own thread: probes the address on the row's port over the network, then shows the
 * answer on the row's Check button on the UI thread.
 */
final class CheckProbeJob implements Runnable
{
    private CheckRowView owner;
    private RString input;
    private int port;

    CheckProbeJob(CheckRowView owner, RString input, int port)
    {
        this.owner = owner;
        this.input = input;
        this.port = port;
    }

    @Override
    public final void run()
    {
        boolean success = RQuerier.check(input, port);
        owner.activity.runOnUiThread(new CheckResultRunnable(owner, success));
    }
}
