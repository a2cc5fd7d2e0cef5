/*
 * Shows the owner's clear button when the field gains focus with text in it, and hides it whenever
 * focus is lost.
 */
package com.zennenor.android.rasmobile.activity.widget;

import android.view.View;

final class ClearableFocusListener implements View.OnFocusChangeListener {
    private ClearableEditText owner = null;

    ClearableFocusListener(ClearableEditText clearable) {
        super();
        owner = clearable;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if(hasFocus) {
            // Gaining focus on an empty field leaves the button unchanged.
            if(owner.editText.getText().length() > 0) {
                owner.showClearButton();
            }
        }
        else {
            owner.hideClearButton();
        }
    }
}
