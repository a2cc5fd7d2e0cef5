/*
 * Empties the owning ClearableEditText's field when its clear button is clicked, reaching the
 * package-private editText directly.
 */
package com.zennenor.android.rasmobile.activity.widget;

import android.view.View;

final class ClearClickListener implements View.OnClickListener {
    private ClearableEditText owner = null;

    ClearClickListener(ClearableEditText clearable) {
        super();
        owner = clearable;
    }

    @Override
    public final void onClick(View view) {
        // clear current text
        owner.editText.setText("");
    }
}
