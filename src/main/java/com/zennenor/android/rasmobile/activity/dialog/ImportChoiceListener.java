/*
 * When a row of the import dialog is tapped, it shows that row's text as a short toast, passes the
 * row index to the builder's callback, and then dismisses the dialog. Tapping the Cancel row still
 * reaches the callback, with index 2.
 */
package com.zennenor.android.rasmobile.activity.dialog;

import android.content.DialogInterface;
import android.widget.Toast;

final class ImportChoiceListener implements DialogInterface.OnClickListener {

    private ImportDialogBuilder builder;
    private CharSequence[] choices;

    ImportChoiceListener(ImportDialogBuilder builder, CharSequence[] choices) {
        super();

        this.builder = builder;
        this.choices = choices;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Toast.makeText(builder.context, choices[which], Toast.LENGTH_SHORT).show();
        builder.callback.onImportModeSelected(which);
        dialog.dismiss();
    }
}
