/*
 * Runnable that calls the activity's refreshValues when run; PostViewThread posts the activity's
 * refreshTask to its handler.
 */
package com.zennenor.android.rasmobile.activity;

final class RefreshRunnable implements Runnable
{
    private SettingsActivity activity;

    RefreshRunnable(SettingsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        activity.refreshValues();
    }
}
