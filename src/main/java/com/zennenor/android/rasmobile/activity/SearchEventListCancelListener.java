/*
 * When the dialog it is attached to is cancelled, for example with the back key, it finishes the
 * event list activity as well.
 */
package com.zennenor.android.rasmobile.activity;

import android.content.DialogInterface;

final class SearchEventListCancelListener implements android.content.DialogInterface.OnCancelListener {
    private SearchEventListActivity activity;

    SearchEventListCancelListener(SearchEventListActivity listActivity) {
        activity = listActivity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
