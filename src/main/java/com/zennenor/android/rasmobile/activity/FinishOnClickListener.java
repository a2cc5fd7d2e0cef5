/*
 * A dialog button handler that first dismisses its dialog and then finishes the
 * NetworkBaseActivity it was created with.
 */
package com.zennenor.android.rasmobile.activity;

import android.content.DialogInterface;

final class FinishOnClickListener implements DialogInterface.OnClickListener
{
    private NetworkBaseActivity activity;

    FinishOnClickListener(NetworkBaseActivity networkBaseActivity)
    {
        this.activity = networkBaseActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n)
    {
        dialogInterface.dismiss();
        this.activity.finish();
    }
}
