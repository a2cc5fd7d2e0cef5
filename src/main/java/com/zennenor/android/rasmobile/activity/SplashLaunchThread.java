/*
 * Background thread that can hold the splash for about three seconds, then launches
 * SiteListActivity as a main/launcher intent carrying the start type and finishes the splash. The
 * launch sits in finally, so it happens whether the wait runs, is skipped or throws.
 */
package com.zennenor.android.rasmobile.activity;

import android.content.Intent;
import android.os.Bundle;

import com.zennenor.android.rasmobile.store.DeviceInfo;
import com.zennenor.android.rasmobile.store.SiteListManager;

final class SplashLaunchThread extends Thread {
    private SplashActivity splash;
    /**
     * A value of 1 adds the export setup path and 2 stores siteInfo as the temporary site in
     * SiteListManager. Any other value copies extras into the intent when they are non-null.
     */
    private int startType;
    private String setupPath;
    private DeviceInfo siteInfo;
    private Bundle extras;

    SplashLaunchThread(SplashActivity splash, int startType, String setupPath, DeviceInfo siteInfo, Bundle extras) {
        this.splash = splash;
        this.startType = startType;
        this.setupPath = setupPath;
        this.siteInfo = siteInfo;
        this.extras = extras;
    }

    @Override
    public final void run() {
        try {
            // When the splash shows, waits 30 steps of 100 ms, about 3 seconds, before finishSplashWait; an
            // exception skips the rest of the wait and that call.
            if (SplashActivity.splashConfig.scaled) {
                int x = 0; 
                
                while (x < 3000) {
                    Thread.yield();
                    Thread.sleep(100L);
                    x += 100;
                }    
                
                SplashActivity.finishSplashWait();
            }
        } catch (Exception ex) { } 
        finally {
            Intent i = new Intent(SplashActivity.instance, SiteListActivity.class);
            i.setAction(Intent.ACTION_MAIN);
            i.addCategory(Intent.CATEGORY_LAUNCHER);
            i.putExtra("START_TYPE", startType);
            
            switch (startType) {
            case 1:
                i.putExtra("EXPORT_SETUP_PATH", setupPath);
                break;
            case 2:
                // For this type the site travels through the SiteListManager singleton, not the
                // intent.
                SiteListManager.getInstance().setTemporarySite(siteInfo);
                break;
            default:
                if (extras != null) {
                    i.putExtras(extras);
                }
                break;
            }
            
            // finish follows the launch so the splash does not stay on the back stack.
            splash.startActivity(i);
            splash.finish();
        }
    }
}
