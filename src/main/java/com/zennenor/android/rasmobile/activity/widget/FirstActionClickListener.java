/*
 * Forwards a click to the owning HomeTitleBar's listener by calling onAction, and does nothing
 * while that listener is null.
 */
package com.zennenor.android.rasmobile.activity.widget;

import android.view.View;

final class FirstActionClickListener implements View.OnClickListener {
    private HomeTitleBar ownerTitleBar = null;

    FirstActionClickListener(HomeTitleBar titleBar) {
        super();
        ownerTitleBar = titleBar;
    }

    @Override
    public final void onClick(View v) {
        if(ownerTitleBar.listener != null) {
            ownerTitleBar.listener.onAction();
        }
    }
}
