/*
 * Carries a host and the OK listener into a new PingTask. TextEditOkListener posts it to the
 * activity's handler, so the AsyncTask is started from that handler's thread.
 */
package com.zennenor.android.rasmobile.activity;

final class PingRunnable implements Runnable
{
    final TextEditOkListener parent;
    final String address;

    PingRunnable(TextEditOkListener parent, String address)
    {
        this.parent = parent;
        this.address = address;
    }

    @Override
    public final void run()
    {
        PingTask task = new PingTask(this);
        task.execute(new String[0]);
    }
}
