/*
 * Builds the recipient phone number edit dialog around a caller-supplied layout holding the
 * EditText. OK goes to RecipientEditOkListener and Cancel to RecipientCancelListener, and both
 * reach the activity and field through this factory's package-visible fields. A
 * RecipientShowKeyboardTask is scheduled with a delay of 300 while the dialog is built, before it
 * is created and returned.
 */
package com.zennenor.android.rasmobile.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zennenor.android.rasmobile.activity.dialog.DialogFactory;
import com.siemens.android.ras.R;

final class RecipientEditDialogFactory implements DialogFactory
{
    final SettingsActivity activity;
    private LinearLayout layout;
    final EditText textInput;

    RecipientEditDialogFactory(SettingsActivity attachedActivity, LinearLayout innerLayout, EditText input)
    {
        activity = attachedActivity;
        layout = innerLayout;
        textInput = input;
    }

    @Override
    public final Dialog createDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.RS_EDIT_RECIPIENT_PHONE_NUMBER));
        builder.setView(layout);
        builder.setPositiveButton(activity.getString(R.string.RS_OK),
                                  new RecipientEditOkListener(this));
        builder.setNegativeButton(activity.getString(R.string.RS_CANCEL),
                                  new RecipientCancelListener(this));
        OneShotTimer.schedule(new RecipientShowKeyboardTask(this), 300);
        return builder.create();
    }
}
