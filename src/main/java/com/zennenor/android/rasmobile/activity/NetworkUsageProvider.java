/*
 * Supplies a byte count and a rate to a rate display. The bytes come from SessionManager's network
 * usage, filled into one reused RNetworkUsage. The rate comes from the watch activity's debug
 * monitor.
 */
package com.zennenor.android.rasmobile.activity;

import com.zennenor.android.redx.RNetworkUsage;
import com.zennenor.android.rasmobile.activity.widget.RateSource;
import com.zennenor.android.rasmobile.redx.SessionManager;

final class NetworkUsageProvider implements RateSource
{
    private WatchActivity activity;
    private float lastRate;
    /**
     * One instance is reused on every call, so polling does not create new objects.
     */
    private RNetworkUsage usage;

    NetworkUsageProvider(WatchActivity watchActivity)
    {
        this.activity = watchActivity;
        this.lastRate = 0.0f;
        this.usage = new RNetworkUsage();
    }

    @Override
    public final long getBytes()
    {
        if ( SessionManager.getInstance().getNetworkUsage(this.usage) )
        {
            return this.usage.getBytes();
        }
        // Returned when the session reports no usage.
        return 0L;
    }

    /** Returns the latest non-zero rate, keeping the previous one while the monitor reports zero. */
    @Override
    public final float getSpeed()
    {
        float currentRate = this.activity.debugMonitor.getRate();
        // Example: the rates 120, 0, 0 return 120 each time, until a new non-zero rate arrives.
        if ( currentRate != 0.0f )
        {
            this.lastRate = currentRate;
        }
        return this.lastRate;
    }
}
