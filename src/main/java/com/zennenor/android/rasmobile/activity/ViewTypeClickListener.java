/*
 * Handles a pick in the device/layout dialog. It toasts the label, then starts SiteInfoActivity
 * for index 0 or SiteGroupInfoActivity for any other index, with SITE_INFO_TYPE 0 and request code
 * 1. Last, it dismisses the dialog.
 */
package com.zennenor.android.rasmobile.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

final class ViewTypeClickListener implements DialogInterface.OnClickListener {
    private ViewTypeDialogProvider owner;
    private String[] items;

    ViewTypeClickListener(ViewTypeDialogProvider owner, String[] items) {
        this.owner = owner;
        this.items = items;
    }

    public final void onClick(DialogInterface dialog, int which) {
        Toast.makeText(SiteListActivity.instance, items[which], Toast.LENGTH_SHORT).show();
        
        Bundle args = new Bundle();
        // This differs from the type 1 that SiteListActionListener sends when opening an existing
        // site's info.
        args.putInt("SITE_INFO_TYPE", 0);
        
        Intent i = new Intent(SiteListActivity.instance, which == 0 ? SiteInfoActivity.class : SiteGroupInfoActivity.class);
        i.putExtras(args);
        owner.activity.startActivityForResult(i, 1);
        
        dialog.dismiss();
    }
}
