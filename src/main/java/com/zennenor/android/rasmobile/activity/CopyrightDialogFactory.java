package com.zennenor.android.rasmobile.activity;

import android.app.AlertDialog;
import android.app.Dialog;

import com.zennenor.android.rasmobile.activity.dialog.DialogFactory;
import com.zennenor.android.rasmobile.activity.widget.AboutLayout;
import com.siemens.android.ras.R;

final class CopyrightDialogFactory implements DialogFactory
{
    private SettingsActivity activity;

    CopyrightDialogFactory(SettingsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final Dialog createDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.RS_COPYRIGHT));
        // A new AboutLayout is built on every createDialog call.
        builder.setView(new AboutLayout(activity));
        builder.setPositiveButton(activity.getString(R.string.RS_OK), new DismissOkListener());
        return builder.create();
    }
}
