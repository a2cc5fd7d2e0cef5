/*
 * Runs on its own thread only to post the activity's refreshTask to the activity's handler, so the
 * refresh itself runs on that handler's thread.
 */
package com.zennenor.android.rasmobile.activity;

final class PostViewThread extends Thread
{
    private SettingsActivity activity;

    PostViewThread(SettingsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        activity.handler.post(activity.refreshTask);
    }
}
