/*
 * Makes the activity's fenQuerierSection view visible when run. If that field is still null, it
 * does nothing.
 */
package com.zennenor.android.rasmobile.activity;

import android.view.View;

final class ShowLayoutRunnable implements Runnable
{
    private SettingsActivity activity;

    ShowLayoutRunnable(SettingsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        if (activity.fenQuerierSection != null)
        {
            activity.fenQuerierSection.setVisibility(View.VISIBLE);
        }
    }
}
