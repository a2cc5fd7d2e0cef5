/*
 * Builds the single-choice menu dialog for a WatchLongClickListener. It shows the given items with
 * one preselected, plus a Cancel button that only dismisses the dialog.
 */
package com.zennenor.android.rasmobile.activity;

import android.app.AlertDialog;
import android.app.Dialog;

import com.zennenor.android.rasmobile.activity.dialog.DialogFactory;
import com.siemens.android.ras.R;

import java.util.TreeMap;

final class ChoiceDialogFactory implements DialogFactory
{
    private CharSequence[] items;
    private int checkedIndex;
    /**
     * Maps item position to action code. ChoiceClickListener reads it, so its keys must line up
     * with the positions in the items array.
     */
    final TreeMap keyMap;
    
    /**
     * Package-visible so that ChoiceClickListener can reach the owner's activity and control
     * panel.
     */
    final WatchLongClickListener owner;

    ChoiceDialogFactory(WatchLongClickListener owner, CharSequence[] items, int checkedIndex, TreeMap keyMap)
    {
        this.owner = owner;
        this.items = items;
        this.checkedIndex = checkedIndex;
        this.keyMap = keyMap;
    }

    @Override
    public final Dialog createDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity);
        builder.setTitle(owner.activity.getString(R.string.RS_MENU));
        builder.setSingleChoiceItems(items, checkedIndex, new ChoiceClickListener(this));
        builder.setNegativeButton(owner.activity.getString(R.string.RS_CANCEL), new DismissClickListener3());
        return builder.create();
    }
}
