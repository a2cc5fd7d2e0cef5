/*
 * Builds the confirmation dialog for deleting sites in DeleteSiteActivity. It uses the alert icon
 * and picks singular or plural wording from the activity's checked count. OK passes this factory
 * to DeleteSiteConfirmListener, so that listener can reach the activity through the
 * package-visible activity field. Cancel goes to ConfirmDismissListener.
 */
package com.zennenor.android.rasmobile.activity;

import android.app.AlertDialog;
import android.app.Dialog;

import com.zennenor.android.rasmobile.activity.dialog.DialogFactory;
import com.siemens.android.ras.R;

final class DeleteSiteDialogFactory implements DialogFactory {
    final DeleteSiteActivity activity;

    DeleteSiteDialogFactory(DeleteSiteActivity deleteSiteActivity) {
        activity = deleteSiteActivity;
    }

    @Override
    public final Dialog createDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setTitle(R.string.RS_DELETE_SITE);
        // A getCheckedCount result above 1 picks the plural confirmation; 1 or less picks the
        // singular.
        builder.setMessage(activity.getCheckedCount() > 1 ? activity.getString(R.string.RS_REMOVE_SITES_CONFIRM) : activity.getString(R.string.RS_REMOVE_SITE_CONFIRM));
        builder.setPositiveButton(activity.getString(R.string.RS_OK), new DeleteSiteConfirmListener(this));
        builder.setNegativeButton(activity.getString(R.string.RS_CANCEL), new ConfirmDismissListener());
        return builder.create();
    }
}
