/*
 * Builds the site menu dialog with add and delete entries and a Cancel button.
 * SiteListMenuListener.onRetry hands this provider to DialogManager, and the picked row goes to
 * AddDeleteClickListener.
 */
package com.zennenor.android.rasmobile.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;

import com.zennenor.android.rasmobile.activity.dialog.DialogFactory;
import com.zennenor.android.rasmobile.util.DeviceCapabilities;
import com.siemens.android.ras.R;

final class AddDeleteDialogProvider implements DialogFactory {
    /**
     * AddDeleteClickListener reaches the activity through this field, as owner.owner.activity,
     * when it starts screens.
     */
    final SiteListMenuListener owner;
    
    AddDeleteDialogProvider(SiteListMenuListener owner) {
        this.owner = owner;
    }

    @Override
    @TargetApi(17)
	public final Dialog createDialog() {
        AlertDialog.Builder adb = new AlertDialog.Builder(SiteListActivity.instance);
        adb.setTitle(SiteListActivity.instance.getString(R.string.RS_MENU));
        
        // The click listener receives this same array and indexes it by the tapped row. Index 0
        // must stay the add entry and index 1 the delete entry.
        String[] items = { SiteListActivity.instance.getString(R.string.RS_ADD), SiteListActivity.instance.getString(R.string.RS_DELETE) };
        adb.setSingleChoiceItems(items, 2, new AddDeleteClickListener(this, items));
        
        adb.setNegativeButton(SiteListActivity.instance.getString(R.string.RS_CANCEL), new CancelClickListener());
        
        // The dismiss listener has an empty body and is attached only on API 17 or later, matching
        // the TargetApi annotation.
        boolean jellybeanMr1 = DeviceCapabilities.isJellyBeanMr1OrLater();
        if ( jellybeanMr1 ) {
            adb.setOnDismissListener(new EmptyDismissListener());
        }
        
        return adb.create();
    }
}
