/*
 * Builds the single-choice long-press menu for SearchLongClickListener. The row labels and the map
 * from row to action come from the caller. Each tap goes to a ContextMenuClickListener, which
 * reads actions and owner back from this factory. Cancel only dismisses the dialog.
 */
package com.zennenor.android.rasmobile.activity;

import android.app.AlertDialog;
import android.app.Dialog;

import com.zennenor.android.rasmobile.activity.dialog.DialogFactory;
import com.siemens.android.ras.R;

import java.util.TreeMap;

final class ContextMenuDialogFactory implements DialogFactory {
    final SearchLongClickListener owner;
    /**
     * Maps each row index to its action code.
     */
    final TreeMap actions;
    private int checked;
    private CharSequence[] items;

    ContextMenuDialogFactory(SearchLongClickListener searchLongClickListener, CharSequence[] charSequences, int index, TreeMap treeMap) {
        owner = searchLongClickListener;
        items = charSequences;
        checked = index;
        actions = treeMap;
    }

    @Override
    public final Dialog createDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity);
        builder.setTitle(owner.activity.getString(R.string.RS_MENU));
        builder.setSingleChoiceItems(items, checked, new ContextMenuClickListener(this));
        builder.setNegativeButton(owner.activity.getString(R.string.RS_CANCEL), new DismissClickListener());
        return builder.create();
    }
}
