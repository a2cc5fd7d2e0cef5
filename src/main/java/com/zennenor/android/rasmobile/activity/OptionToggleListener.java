/*
 * Forwards the switch state straight to Settings2 as the PTZ reverse-gesture flag. Nothing else is
 * refreshed here.
 */
package com.zennenor.android.rasmobile.activity;

import com.zennenor.android.rasmobile.activity.settingitem.ToggleListener;
import com.zennenor.android.rasmobile.store.Settings2;

final class OptionToggleListener implements ToggleListener
{
    @Override
    public final void onCheckedChanged(boolean checked)
    {
        Settings2.getInstance().setPtzReverseGesture(checked);
    }
}
