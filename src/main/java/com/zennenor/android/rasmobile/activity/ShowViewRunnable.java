/*
 * Makes the activity's serverSection view visible when run. If that field is still null, it does
 * nothing.
 */
package com.zennenor.android.rasmobile.activity;

import android.view.View;

final class ShowViewRunnable implements Runnable
{
    private SettingsActivity activity;

    ShowViewRunnable(SettingsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        if (activity.serverSection != null)
        {
            activity.serverSection.setVisibility(View.VISIBLE);
        }
    }
}
