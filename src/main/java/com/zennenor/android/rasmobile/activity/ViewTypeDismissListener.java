/*
 * Dismiss listener with an empty body, set by ViewTypeDialogProvider only on API 17 and later.
 */
package com.zennenor.android.rasmobile.activity;

import android.content.DialogInterface;

/** Empty dismiss listener. */
final class ViewTypeDismissListener implements DialogInterface.OnDismissListener {
    ViewTypeDismissListener() { }

    public final void onDismiss(DialogInterface dialog) { }
}
