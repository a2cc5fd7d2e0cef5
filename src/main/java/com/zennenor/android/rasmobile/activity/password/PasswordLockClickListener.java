/*
 * Click handler that sends any click, whichever view it came from, to the owning lock activity's
 * onCancel.
 */
package com.zennenor.android.rasmobile.activity.password;

import android.view.View;

final class PasswordLockClickListener implements android.view.View.OnClickListener
{

    private PasswordLockBaseActivity callback = null;

    PasswordLockClickListener(PasswordLockBaseActivity callback)
    {
        this.callback = callback;
    }

    @Override
    public final void onClick(View v)
    {
        callback.onCancel();
    }
}
