package com.zennenor.android.rasmobile.activity;

import com.zennenor.android.rasmobile.activity.settingitem.ToggleListener;
import com.zennenor.android.rasmobile.store.Settings2;

final class SettingToggleListener implements ToggleListener
{
    @Override
    public final void onCheckedChanged(boolean checked)
    {
        // Saves the switch state through setCellularDataAllowed; nothing else is updated.
        Settings2.getInstance().setCellularDataAllowed(checked);
    }
}
