/*
 * When a view is clicked, dispatches the ConfigUnlockCode key through the shared
 * ActivityResultRegistry singleton. The clicked view itself is ignored.
 */
package com.zennenor.android.rasmobile.activity;

import android.view.View;

import com.zennenor.android.rasmobile.ConfigUnlockCode;
import com.zennenor.android.rasmobile.activity.common.ActivityResultRegistry;

final class ConfigClickListener implements View.OnClickListener
{
    @Override
    public final void onClick(View v)
    {
        ActivityResultRegistry.getInstance().dispatch(ConfigUnlockCode.KEY);
    }
}
