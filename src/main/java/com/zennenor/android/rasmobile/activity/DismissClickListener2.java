/*
 * Click listener that only dismisses its dialog, whichever button was pressed; it is used for
 * Cancel in the encoding picker.
 */
package com.zennenor.android.rasmobile.activity;

import android.content.DialogInterface;

final class DismissClickListener2 implements DialogInterface.OnClickListener
{
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
