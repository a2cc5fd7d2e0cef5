/*
 * Switches all count cameras on in the searcher and then calls moveToLast. When
 * AppConfig.ipsCheckerEnabled is set, it also stops and restarts the activity's rate tracker.
 */
package com.zennenor.android.rasmobile.activity;

import com.zennenor.android.rasmobile.AppConfig;
import com.zennenor.android.rasmobile.redx.RSearcherWrapper;

import java.util.Arrays;

final class SelectAllChannelsTask implements Runnable {
    private SearchActivity activity;
    private int count;

    SelectAllChannelsTask(SearchActivity searchActivity, int channelCount) {
        activity = searchActivity;
        count = channelCount;
    }

    @Override
    public final void run() {
        // A count of 0 gives an empty list; a negative count throws.
        boolean[] flags = new boolean[count];
        Arrays.fill(flags, true);
        RSearcherWrapper.getInstance().setCameraList(flags);
        RSearcherWrapper.getInstance().moveToLast();
        if (AppConfig.ipsCheckerEnabled) {
            activity.tracker.stop();
            activity.tracker.start();
        }
    }
}
