/*
 * Makes the settings screen's push server section visible, 0 being View.VISIBLE, when that section
 * exists.
 */
package com.zennenor.android.rasmobile.activity;

final class SettingsVisibilityTask implements Runnable {
    private SettingsActivity activity;

    SettingsVisibilityTask(SettingsActivity activit) {
        activity = activit;
    }

    @Override
    public final void run() {
        if (activity.pushServerSection != null)
            activity.pushServerSection.setVisibility(0);
    }
}
