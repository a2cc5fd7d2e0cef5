/*
 * Closes the calendar activity's wait dialog on the UI thread and clears the field.
 */
package com.zennenor.android.rasmobile.activity;

final class DismissDialogTask implements Runnable {
    private DialogDismissTimerTask task;

    DismissDialogTask(DialogDismissTimerTask dialogDismissTimerTask) {
        task = dialogDismissTimerTask;
    }

    @Override
    public final void run() {
        // The null check turns a second run, or a run after the dialog has been cleared, into a
        // no-op.
        if (task.activity.waitDialog != null) {
            task.activity.waitDialog.dismiss();
            task.activity.waitDialog = null;
        }
    }
}
