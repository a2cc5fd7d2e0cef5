package com.zennenor.android.rasmobile;

import android.app.Application;
import android.content.Context;

import com.zennenor.android.rasmobile.activity.typeface.AppResources;
import com.zennenor.android.rasmobile.push.PushRegistrar;
import com.zennenor.android.rasmobile.store.DeviceIdHelper;
import com.zennenor.android.rasmobile.store.PushDataStore;
import com.zennenor.android.rasmobile.store.Settings2;
import com.zennenor.android.rasmobile.util.NativeLoader;
import com.zennenor.android.redx.core.RCore;

/**
 * The application. It holds the app context from its creation on; initialize runs the start-up
 * work once (the splash, the push service and the widget call it) and then reports ready.
 */
public class MainApp extends Application
{
    private static Context appContext = null;

    private static volatile boolean ready = false;

    @Override
    public void onCreate()
    {
        super.onCreate();

        appContext = getApplicationContext();
    }

    public static Context getAppContext()
    {
        return appContext;
    }

    public static boolean isReady()
    {
        return ready;
    }

    public static synchronized void initialize(Context context)
    {
        if (ready)
        {
            return;
        }
        if (appContext == null)
        {
            appContext = context.getApplicationContext();
        }

        AppResources.getInstance().setAssets(appContext.getAssets());
        AppResources.getInstance().setResources(appContext.getResources());

        NativeLoader.load();

        // Before any settings save: the settings file holds the push host of this OEM.
        PushRegistrar.getInstance().initialize(appContext, AppEvents.getOemId());
        Settings2.getInstance().loadSettings(appContext);
        PushDataStore.getInstance().init(appContext);

        RCore core = RCore.getInstance();
        core.setOem(AppEvents.getOemId().toREDOEMID());
        core.setClientDeviceId(DeviceIdHelper.getAndroidId(appContext));
        core.setDecodedBufferSize();
        core.setDecodedBufferPoolSize();
        core.enableDewarping();
        core.setLowNetwork(Settings2.getInstance().isLowNetwork());

        ready = true;
    }
}
