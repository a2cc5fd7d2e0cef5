/*
 * OK handler for the dialog shown when no local network is available: it dismisses the dialog and
 * finishes the scanner activity held by the LocalScanStartListener.
 */
package com.zennenor.android.rasmobile.activity;

import android.content.DialogInterface;

final class ConnectionNotPermittedListener 
implements DialogInterface.OnClickListener
{
    private LocalScanStartListener owner;
    
    ConnectionNotPermittedListener(LocalScanStartListener localScanStartListener)
    {
        this.owner = localScanStartListener;
    }

    @Override
    public final void onClick( DialogInterface dialogInterface, int n )
    {
        dialogInterface.dismiss();
        this.owner.activity.finish();
    }
}
