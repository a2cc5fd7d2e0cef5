/*
 * Builds the DVRNS port edit dialog around a caller-supplied layout that holds the EditText. OK
 * goes to PortEditOkListener and Cancel to PortCancelListener. The listeners and keyboard tasks
 * reach the activity and field through this factory's package-visible fields. A
 * PortShowKeyboardTask is scheduled with a delay of 300 while the dialog is being built, so the
 * keyboard is requested shortly after creation.
 */
package com.zennenor.android.rasmobile.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zennenor.android.rasmobile.ValueHolder;
import com.zennenor.android.rasmobile.activity.dialog.DialogFactory;
import com.siemens.android.ras.R;

final class PortEditDialogFactory implements DialogFactory
{
    final SettingsActivity activity;
    private LinearLayout layout;
    final EditText textInput;

    PortEditDialogFactory(SettingsActivity attachedActivity, LinearLayout innerLayout, EditText input)
    {
        activity = attachedActivity;
        layout = innerLayout;
        textInput = input;
    }

    @Override
    public final Dialog createDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(ValueHolder.getEditFenPortText());
        builder.setView(layout);
        builder.setPositiveButton(activity.getString(R.string.RS_OK),
                                  new PortEditOkListener(this));
        builder.setNegativeButton(activity.getString(R.string.RS_CANCEL),
                                  new PortCancelListener(this));
        OneShotTimer.schedule(new PortShowKeyboardTask(this), 300);
        return builder.create();
    }
}
