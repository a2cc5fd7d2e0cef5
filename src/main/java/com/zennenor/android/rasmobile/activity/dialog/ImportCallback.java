/*
 * Receives the picked import option's index, in ImportDialogBuilder's list order: 0 append, 1
 * replace, 2 cancel.
 */
package com.zennenor.android.rasmobile.activity.dialog;

public interface ImportCallback {
    public void onImportModeSelected(int position);
}
