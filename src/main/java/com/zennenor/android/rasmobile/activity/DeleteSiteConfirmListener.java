/*
 * Handles confirmation in the delete-sites dialog. It deletes the checked sites through
 * DeleteSiteActivity's static helper using the factory's activity, then closes the dialog.
 */
package com.zennenor.android.rasmobile.activity;

import android.content.DialogInterface;

import com.zennenor.android.rasmobile.store.LayoutList;
import com.zennenor.android.rasmobile.store.SiteListManager;

final class DeleteSiteConfirmListener implements DialogInterface.OnClickListener
{
    private DeleteSiteDialogFactory factory;

    DeleteSiteConfirmListener(DeleteSiteDialogFactory factory)
    {
        this.factory = factory;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        DeleteSiteActivity.deleteCheckedSites(factory.activity);
        dialog.dismiss();

        // The activity is finished only when both the site list and the layout list are now empty;
        // if either still has entries, the screen stays open.
        if ((SiteListManager.getInstance().size() == 0) &&
            (LayoutList.getInstance().size() == 0))
        {
            // nothing to delete. just quit
            factory.activity.finish();
        }
    }
}
