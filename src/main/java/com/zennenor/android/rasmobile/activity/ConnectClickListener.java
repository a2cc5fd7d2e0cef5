/*
 * On click, dispatches the local-network permission through the ActivityResultRegistry singleton
 * if that permission is not already registered there; otherwise the click does nothing.
 */
package com.zennenor.android.rasmobile.activity;

import android.view.View;

import com.zennenor.android.rasmobile.Permissions;
import com.zennenor.android.rasmobile.activity.common.ActivityResultRegistry;

final class ConnectClickListener implements View.OnClickListener
{
    ConnectClickListener()
    {
    }

    @Override
    public final void onClick(View view)
    {
        if ( !ActivityResultRegistry.getInstance().isRegistered(Permissions.LOCAL_NETWORK) )
        {
            ActivityResultRegistry.getInstance().dispatch(Permissions.LOCAL_NETWORK);
        }
    }
}
