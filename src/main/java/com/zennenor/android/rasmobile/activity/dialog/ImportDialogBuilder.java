/*
 * Builds the import-settings confirmation dialog: a single-choice list of Append, Replace and
 * Cancel plus a Cancel button. Row taps go to ImportChoiceListener, which reads context and
 * callback from this builder. The button goes to ImportCancelListener, which only dismisses, so
 * that path never calls back.
 */
package com.zennenor.android.rasmobile.activity.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;

import com.siemens.android.ras.R;

final class ImportDialogBuilder implements DialogFactory {
    final Context context;
    final ImportCallback callback;

    ImportDialogBuilder(Context context, ImportCallback callback) {
        super();

        this.context = context;
        this.callback = callback;
    }

    @Override
    public final Dialog createDialog() {
        final Resources res = context.getResources();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(res.getString(R.string.RS_IMPORT_SETTINGS_CONFIRM));
        CharSequence[] items = new CharSequence[] {
                res.getString(R.string.RS_APPEND),
                res.getString(R.string.RS_REPLACE),
                res.getString(R.string.RS_CANCEL)
        };
        // The checked index is items.length, 3, which matches none of the rows 0 to 2.
        builder.setSingleChoiceItems(items, items.length, new ImportChoiceListener(this, items));
        builder.setNegativeButton(context.getString(R.string.RS_CANCEL), new ImportCancelListener());
        return builder.create();
    }
}
