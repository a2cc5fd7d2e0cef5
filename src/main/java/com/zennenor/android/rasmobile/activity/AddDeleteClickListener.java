/*
 * Handles a pick in the add/delete site menu dialog. It toasts the chosen label. Index 0 then
 * calls the activity's openNewSite, and any other index starts DeleteSiteActivity for result with
 * request code 3. Last, it dismisses the dialog.
 */
package com.zennenor.android.rasmobile.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

final class AddDeleteClickListener implements DialogInterface.OnClickListener {
    private AddDeleteDialogProvider owner;
    private String[] items;

    AddDeleteClickListener(AddDeleteDialogProvider owner, String[] items) {
        this.owner = owner;
        this.items = items;
    }

    public final void onClick(DialogInterface dialog, int which) {
        Toast.makeText(SiteListActivity.instance, items[which], Toast.LENGTH_SHORT).show();
        
        if (which == 0) {
            owner.owner.activity.openNewSite();
        } else {
            Intent i = new Intent(SiteListActivity.instance, DeleteSiteActivity.class);
            owner.owner.activity.startActivityForResult(i, 3);
        }
        
        dialog.dismiss();
    }
}
