/*
 * Builds the play speed dialog from the label array the caller supplies. PlaySpeedClickListener
 * reads speeds and activity back from this factory.
 */
package com.zennenor.android.rasmobile.activity;

import android.app.AlertDialog;
import android.app.Dialog;

import com.zennenor.android.rasmobile.activity.dialog.DialogFactory;

final class PlaySpeedDialogFactory implements DialogFactory {
    final SearchActivity activity;
    final String[] speeds;

    PlaySpeedDialogFactory(SearchActivity searchActivity, String[] speedArray) {
        activity = searchActivity;
        speeds = speedArray;
    }

    @Override
    public final Dialog createDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Play Speed");
        // -1 leaves every row unchecked. The label order must match the row-to-speed mapping in
        // PlaySpeedClickListener.
        builder.setSingleChoiceItems(speeds, -1, new PlaySpeedClickListener(this));
        return builder.create();
    }
}
