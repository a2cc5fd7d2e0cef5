/*
 * Builds the connect-mode chooser. Its rows are translated ConnectMode labels in enum order, so
 * ConnectItemListener maps a row index straight back to a mode through ConnectMode.fromInteger.
 */
package com.zennenor.android.rasmobile.activity.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;

import com.zennenor.android.rasmobile.ValueHolder;
import com.siemens.android.ras.R;

final class ConnectDialogFactory implements DialogFactory {
    final Context context;
    final ConnectModeCallback callback;

    ConnectDialogFactory(Context context, ConnectModeCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final Dialog createDialog() {
        Dialog dialog;
        Resources resources = this.context.getResources();
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setTitle(resources.getString(R.string.RS_CONNECT));
        CharSequence[] previous = new CharSequence[]{ConnectMode.WATCH.toStringTranslated(this.context), ConnectMode.SEARCH.toStringTranslated(this.context)};
        CharSequence[] current = new CharSequence[]{ConnectMode.WATCH.toStringTranslated(this.context), ConnectMode.SEARCH.toStringTranslated(this.context), ConnectMode.CALL.toStringTranslated(this.context)};
        // The CALL row is offered only when ValueHolder.isIdisKoreaOem() is true; otherwise the
        // two-row WATCH/SEARCH list is used.
        if (!ValueHolder.isIdisKoreaOem()) {
            current = previous;
        }
        CharSequence[] items = current;
        // The checked index equals the item count, one past the last row, so it matches no row and
        // nothing starts selected.
        builder.setSingleChoiceItems(items, items.length, new ConnectItemListener(this, items));
        builder.setNegativeButton(this.context.getString(R.string.RS_CANCEL), new ConnectCancelListener());
        dialog = builder.create();
        return dialog;
    }
}
