/*
 * A button click handler that only dismisses its dialog and takes no further action.
 */
package com.zennenor.android.rasmobile.activity;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener
{
    @Override
    public final void onClick(DialogInterface dialogInterface, int n)
    {
        dialogInterface.dismiss();
    }
}
