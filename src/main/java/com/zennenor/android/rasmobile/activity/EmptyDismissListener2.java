/*
 * A dismiss listener with an empty body, so dismissing the dialog triggers no extra work.
 */
package com.zennenor.android.rasmobile.activity;

import android.content.DialogInterface;

final class EmptyDismissListener2 implements DialogInterface.OnDismissListener
{
    @Override
    public final void onDismiss(DialogInterface dialog)
    {
    }
}
