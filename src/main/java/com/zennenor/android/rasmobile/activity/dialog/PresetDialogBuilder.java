/*
 * Builds the preset list dialog. It numbers each name from 1 into the caller-supplied items array
 * and uses those strings as the rows. Row taps go through PresetClickListener to the callback, and
 * the Cancel button only dismisses.
 */
package com.zennenor.android.rasmobile.activity.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import com.siemens.android.ras.R;

final class PresetDialogBuilder implements DialogFactory {

    private Context context;
    private String[] items;
    private String[] names;
    final PresetCallback callback;

    PresetDialogBuilder(Context context, String[] names, String[] items, PresetCallback callback) {
        this.context = context;
        this.names = names;
        this.items = items;
        this.callback = callback;
    }

    @Override
    public final Dialog createDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.RS_PRESET));
        // Writes items in place, so items must be at least as long as names; the name " Lobby "
        // becomes the row "1. Lobby" after trimming.
        for (int i = 0; i < names.length; ++i) {
            items[i] = Integer.toString(i + 1) + ". " + names[i].toString().trim();
        }
        builder.setItems(items, new PresetClickListener(this));
        builder.setNegativeButton(context.getString(R.string.RS_CANCEL), new CancelClickListener());
        return builder.create();
    }
}
