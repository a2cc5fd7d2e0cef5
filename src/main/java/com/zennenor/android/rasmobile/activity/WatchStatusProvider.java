/*
 * Reports connection state codes for the watch screen. The current state is RCore's NAT type. The
 * site state is RCore's local NAT type, looked up by the site's device model.
 */
package com.zennenor.android.rasmobile.activity;

import com.zennenor.android.rasmobile.store.DeviceInfo;
import com.zennenor.android.redx.core.RCore;

final class WatchStatusProvider implements ConnectionStateProvider
{
    private WatchActivity activity;

    WatchStatusProvider(WatchActivity watchActivity)
    {
        this.activity = watchActivity;
    }

    @Override
    public final int getCurrentState()
    {
        return RCore.getInstance().getNatType();
    }

    @Override
    public final int getSiteState()
    {
        // siteInfo must be a DeviceInfo here, or the cast throws.
        return RCore.getInstance().getLocalNatType(((DeviceInfo) activity.siteInfo).getDeviceModel());
    }
}
