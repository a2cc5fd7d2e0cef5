/*
 * Makes the activity's etcSection view visible when run. If that field is still null, it does
 * nothing.
 */
package com.zennenor.android.rasmobile.activity;

import android.view.View;

final class ShowListRunnable implements Runnable
{
    private SettingsActivity activity;

    ShowListRunnable(SettingsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        if (activity.etcSection != null)
        {
            activity.etcSection.setVisibility(View.VISIBLE);
        }
    }
}
