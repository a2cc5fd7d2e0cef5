/*
 * Supplies byte and speed figures for a rate display. Bytes come from the searcher's network
 * usage, filled into one reused RNetworkUsage. Speed comes from the activity's tracker.
 */
package com.zennenor.android.rasmobile.activity;

import com.zennenor.android.rasmobile.activity.widget.RateSource;
import com.zennenor.android.rasmobile.redx.RSearcherWrapper;
import com.zennenor.android.redx.RNetworkUsage;

final class PlayerStatsProvider implements RateSource {
    private SearchActivity activity;
    private float lastSpeed;
    private RNetworkUsage usage;

    PlayerStatsProvider(SearchActivity activity) {
        this.activity = activity;
        lastSpeed = 0.0F;
        usage = new RNetworkUsage();
    }

    @Override
    public final long getBytes() {
        // Gives 0 when the searcher reports no usage data.
        return RSearcherWrapper.getInstance().getNetworkUsage(usage) ? usage.getBytes() : 0L;
    }

    @Override
    public final float getSpeed() {
        float speed = activity.tracker.getRate();

        // A zero rate is ignored, so the last non-zero speed keeps being shown; before any
        // non-zero rate, the value is 0.
        if (speed != 0.0F) {
            lastSpeed = speed;
        }
        return lastSpeed;
    }
}
