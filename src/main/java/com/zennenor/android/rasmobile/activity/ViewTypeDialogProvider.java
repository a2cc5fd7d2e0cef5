/*
 * Builds the site list dialog offering device and layout entries, with a Cancel button. The picked
 * row goes to ViewTypeClickListener, which opens the matching info screen.
 */
package com.zennenor.android.rasmobile.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;

import com.zennenor.android.rasmobile.activity.dialog.DialogFactory;
import com.zennenor.android.rasmobile.util.DeviceCapabilities;
import com.siemens.android.ras.R;

/** Provides the device/layout choice dialog. */
final class ViewTypeDialogProvider implements DialogFactory {
    /**
     * ViewTypeClickListener reads this field to start the chosen activity for result.
     */
    final SiteListActivity activity;
    
    ViewTypeDialogProvider(SiteListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    @TargetApi(17)
	public final Dialog createDialog() {
        AlertDialog.Builder adb = new AlertDialog.Builder(SiteListActivity.instance);
        adb.setTitle(SiteListActivity.instance.getString(R.string.RS_MENU));
        
        // Row order matters here, because ViewTypeClickListener treats index 0 as device and every
        // other index as layout.
        String[] items = { SiteListActivity.instance.getString(R.string.RS_DEVICE), SiteListActivity.instance.getString(R.string.RS_LAYOUT) };
        adb.setSingleChoiceItems(items, 2, new ViewTypeClickListener(this, items));
        
        adb.setNegativeButton(SiteListActivity.instance.getString(R.string.RS_CANCEL), new ViewTypeCancelListener());
        
        // The empty dismiss listener is set only on API 17 or later, matching the TargetApi
        // annotation.
        boolean jellybeanMr1 = DeviceCapabilities.isJellyBeanMr1OrLater();
        if ( jellybeanMr1 ) {
            adb.setOnDismissListener(new ViewTypeDismissListener());
        }
        
        return adb.create();
    }
}
