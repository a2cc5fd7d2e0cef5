/*
 * Click handler that shows the list activity's progress indicator first and then calls its
 * requestNextPage.
 */
package com.zennenor.android.rasmobile.activity;

import android.view.View;

final class SearchEventListClickListener implements android.view.View.OnClickListener {
    private SearchEventListActivity activity;

    SearchEventListClickListener(SearchEventListActivity listActivity) {
        activity = listActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.showProgress();
        SearchEventListActivity.requestNextPage(activity);
    }
}
