/*
 * When a view is clicked, dispatches the ClearUnlockCode key through the shared
 * ActivityResultRegistry singleton. The clicked view itself is ignored.
 */
package com.zennenor.android.rasmobile.activity;

import android.view.View;

import com.zennenor.android.rasmobile.ClearUnlockCode;
import com.zennenor.android.rasmobile.activity.common.ActivityResultRegistry;

final class ClearClickListener implements View.OnClickListener
{
    @Override
    public final void onClick(View v)
    {
        ActivityResultRegistry.getInstance().dispatch(ClearUnlockCode.KEY);
    }
}
