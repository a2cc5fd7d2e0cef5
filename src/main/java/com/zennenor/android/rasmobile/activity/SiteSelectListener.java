/*
 * Runs after credentials are entered for a scanned site. It stores them on the DeviceInfo, saves
 * the site under its name in SiteListManager, and opens WatchActivity for it with camera 0 and
 * layout 1, using request code 5 for the result.
 */
package com.zennenor.android.rasmobile.activity;

import android.content.Intent;
import android.os.Bundle;

import com.zennenor.android.rasmobile.activity.dialog.InputResultCallback;
import com.zennenor.android.rasmobile.store.DeviceInfo;
import com.zennenor.android.rasmobile.store.SiteListManager;

final class SiteSelectListener implements InputResultCallback
{
    private LocalScannerActivity activity;
    private DeviceInfo site;

    SiteSelectListener(LocalScannerActivity localScannerActivity, DeviceInfo deviceInfo)
    {
        this.activity = localScannerActivity;
        this.site = deviceInfo;
    }

    @Override
    public final void onResult(String string, String string2)
    {
        this.site.setUsername(string);
        this.site.setPassword(string2);
        // Saved first, so the site list already holds the new credentials when the site key below
        // is handed to WatchActivity.
        SiteListManager.getInstance().updateSite(this.site.getName(), this.site);
        Bundle bundle = new Bundle();
        bundle.putString("SITE_INFO_SITEKEY", this.site.getName());
        bundle.putInt("INITIAL_CAMERA", 0);
        bundle.putInt("INITIAL_LAYOUT", 1);
        Intent intent = new Intent(this.activity, WatchActivity.class);
        intent.putExtras(bundle);
        this.activity.startActivityForResult(intent, 5);
    }
}
