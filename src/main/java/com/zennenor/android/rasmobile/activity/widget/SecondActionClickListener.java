/*
 * Calls onAction on the owning HomeTitleBar's listener when clicked; a null listener makes the
 * click a no-op.
 */
package com.zennenor.android.rasmobile.activity.widget;

import android.view.View;

final class SecondActionClickListener implements View.OnClickListener {
    private HomeTitleBar ownerTitleBar = null;

    SecondActionClickListener(HomeTitleBar titleBar) {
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
