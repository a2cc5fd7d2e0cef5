package com.zennenor.android.rasmobile.activity;

import com.zennenor.android.rasmobile.MainApp;

/**
 * The app's start-up work, run by the splash before anything else.
 */
final class StartupHelper
{
    private StartupHelper()
    {
    }

    static void init()
    {
        MainApp.initialize(MainApp.getAppContext());
    }
}
