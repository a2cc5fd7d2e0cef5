/*
 * Process-wide single instance that keeps at most one tracked dialog on screen. show builds and
 * shows a dialog from a DialogFactory only when the tracked dialog is absent or already closed,
 * and it replaces a closed one with the new dialog.
 */
package com.zennenor.android.rasmobile.activity.dialog;

import android.app.Dialog;

// Singleton
public final class DialogManager {
    private static DialogManager instance = new DialogManager();

    private Dialog current = null;

    private DialogManager() {
    }

    public static DialogManager getInstance() {
        return instance;
    }

    /**
     * Returns false without building anything when the tracked dialog is still showing or builder
     * is null; the factory is called only after that check passes.
     */
    public final synchronized boolean show(DialogFactory builder) {
        boolean shown = false;

        if (current == null || !current.isShowing()) {
            // A tracked dialog that has already closed is dismissed and dropped before the new one
            // is built.
            if (current != null && !current.isShowing()) {
                dismiss();
            }

            if (builder != null) {
                current = builder.createDialog();
                current.show();
                shown = true;
            }
        }
        return shown;
    }

    /**
     * Clears the tracked reference after dismissing, so the next show starts with nothing tracked.
     */
    public final void dismiss() {
        if (current != null) {
            current.dismiss();
        }
        current = null; // GC
    }

    /**
     * False when no dialog is tracked.
     */
    public final boolean isShowing() {
        return (current != null) ? current.isShowing() : false;
    }
}
