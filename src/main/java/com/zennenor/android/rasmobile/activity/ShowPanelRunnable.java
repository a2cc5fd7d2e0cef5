/*
 * Makes the activity's natDiscoverySection view visible when run. If that field is still null, it
 * does nothing.
 */
package com.zennenor.android.rasmobile.activity;

import android.view.View;

final class ShowPanelRunnable implements Runnable
{
    private SettingsActivity activity;

    ShowPanelRunnable(SettingsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        if (activity.natDiscoverySection != null)
        {
            activity.natDiscoverySection.setVisibility(View.VISIBLE);
        }
    }
}
