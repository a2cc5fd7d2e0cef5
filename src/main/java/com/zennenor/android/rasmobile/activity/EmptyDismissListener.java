/*
 * Dismiss listener with an empty body; AddDeleteDialogProvider attaches it on API 17 and later.
 */
package com.zennenor.android.rasmobile.activity;

import android.content.DialogInterface;

/** Empty dismiss listener. */
final class EmptyDismissListener implements DialogInterface.OnDismissListener {
    EmptyDismissListener() { }

    public final void onDismiss(DialogInterface dialog) { }
}
