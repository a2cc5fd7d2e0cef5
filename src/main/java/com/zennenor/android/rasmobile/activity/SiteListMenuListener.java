/*
 * Maps the four SiteActionListener callbacks to the site list menu actions. onStart opens
 * PushMessageActivity with request code 7, and onFinish opens SettingsActivity with request code
 * 4. onCancel shows an About dialog built around AboutLayout, and onRetry hands an
 * AddDeleteDialogProvider to DialogManager.
 */
package com.zennenor.android.rasmobile.activity;

import android.app.AlertDialog;
import android.content.Intent;

import com.zennenor.android.rasmobile.activity.dialog.DialogManager;
import com.zennenor.android.rasmobile.activity.site.SiteActionListener;
import com.zennenor.android.rasmobile.activity.widget.AboutLayout;
import com.siemens.android.ras.R;

final class SiteListMenuListener implements SiteActionListener {
    /**
     * This field is package-visible so AddDeleteClickListener can start activities through
     * owner.owner.activity.
     */
    final SiteListActivity activity;
    
    SiteListMenuListener(SiteListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onStart() {
        Intent i = new Intent(SiteListActivity.instance, PushMessageActivity.class);
        
        activity.startActivityForResult(i, 7);
    }
    
    @Override
    public final void onFinish() {
        Intent i = new Intent(SiteListActivity.instance, SettingsActivity.class);
        
        activity.startActivityForResult(i, 4);
    }
    
    @Override
    public final void onCancel() {
        AboutLayout vv = new AboutLayout(SiteListActivity.instance);
        
        AlertDialog.Builder adb = new AlertDialog.Builder(SiteListActivity.instance);
        adb.setTitle(activity.getString(R.string.RS_COPYRIGHT));
        adb.setView(vv);
        adb.setPositiveButton(activity.getString(R.string.RS_OK), new CloseDialogListener());
        
        // This dialog is shown directly rather than through DialogManager.
        adb.create().show();
    }
    
    @Override
    public final void onRetry() {
        DialogManager.getInstance().show(new AddDeleteDialogProvider(this));
    }
}
