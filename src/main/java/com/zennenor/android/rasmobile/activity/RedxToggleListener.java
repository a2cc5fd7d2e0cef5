/*
 * Applies the low-network switch in two places: it saves the flag in Settings2 and pushes the same
 * value to the RCore singleton, so the running core follows the switch at once.
 */
package com.zennenor.android.rasmobile.activity;

import com.zennenor.android.rasmobile.activity.settingitem.ToggleListener;
import com.zennenor.android.rasmobile.store.Settings2;
import com.zennenor.android.redx.core.RCore;

final class RedxToggleListener implements ToggleListener
{
    @Override
    public final void onCheckedChanged(boolean checked)
    {
        Settings2.getInstance().setLowNetwork(checked);
        RCore.getInstance().setLowNetwork(checked);
    }
}
