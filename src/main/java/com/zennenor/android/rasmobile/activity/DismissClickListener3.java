/*
 * A dialog button handler whose only effect is to dismiss the dialog it belongs to.
 */
package com.zennenor.android.rasmobile.activity;

import android.content.DialogInterface;

final class DismissClickListener3 implements DialogInterface.OnClickListener
{
    @Override
    public final void onClick(DialogInterface dialogInterface, int n)
    {
        dialogInterface.dismiss();
    }
}
