/*
 * Watches the event list's search box. After each edit it shows the clear button when there is
 * text and hides it when the box is empty. It then refreshes the list, so filtering follows every
 * keystroke.
 */
package com.zennenor.android.rasmobile.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher implements TextWatcher {
    private SearchEventListActivity activity;

    SearchTextWatcher(SearchEventListActivity listActivity) {
        activity = listActivity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (s.length() > 0)
            activity.searchBox.showClearButton();
        else
            activity.searchBox.hideClearButton();

        activity.refreshList();
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
