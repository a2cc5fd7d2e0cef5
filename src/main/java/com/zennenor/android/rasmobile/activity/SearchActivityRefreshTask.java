/*
 * Runnable that calls refreshSearch on the search activity whenever it is run, so the refresh can
 * be posted for later.
 */
package com.zennenor.android.rasmobile.activity;

final class SearchActivityRefreshTask implements Runnable {
    private SearchActivity activity;

    SearchActivityRefreshTask(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.refreshSearch();
    }
}
