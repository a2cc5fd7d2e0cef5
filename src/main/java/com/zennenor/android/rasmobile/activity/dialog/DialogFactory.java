/*
 * Produces a new Dialog on demand; DialogManager calls it only at the point where it is about to
 * show one.
 */
package com.zennenor.android.rasmobile.activity.dialog;

import android.app.Dialog;

public interface DialogFactory {
    public Dialog createDialog();
}
