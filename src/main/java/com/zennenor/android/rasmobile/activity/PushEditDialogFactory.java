/*
 * Builds the push address edit dialog around a caller-supplied layout holding the EditText, with a
 * fixed English title. OK goes to PushEditOkListener and Cancel to PushCancelListener, and both
 * reach the activity and field through this factory's package-visible fields. A
 * PushShowKeyboardTask is scheduled with a delay of 300 before the dialog is created.
 */
package com.zennenor.android.rasmobile.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zennenor.android.rasmobile.activity.dialog.DialogFactory;
import com.siemens.android.ras.R;

final class PushEditDialogFactory implements DialogFactory
{
    final SettingsActivity activity;
    private LinearLayout layout;
    final EditText textInput;

    PushEditDialogFactory(SettingsActivity attachedActivity, LinearLayout innerLayout, EditText input)
    {
        activity = attachedActivity;
        layout = innerLayout;
        textInput = input;
    }

    @Override
    public final Dialog createDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Edit push address");
        builder.setView(layout);
        builder.setPositiveButton(activity.getString(R.string.RS_OK),
                                  new PushEditOkListener(this));
        builder.setNegativeButton(activity.getString(R.string.RS_CANCEL),
                                  new PushCancelListener(this));
        OneShotTimer.schedule(new PushShowKeyboardTask(this), 300);
        return builder.create();
    }
}
