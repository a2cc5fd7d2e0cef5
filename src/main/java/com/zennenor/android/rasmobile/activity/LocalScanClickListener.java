/*
 * Cancel button handler for the local scan. Only when a scan has started and no cancel is pending
 * does it disable the button and ask the scanner to cancel. The disabled button then blocks
 * further taps.
 */
package com.zennenor.android.rasmobile.activity;

import android.view.View;

final class LocalScanClickListener implements View.OnClickListener
{
    private LocalScannerActivity activity;

    LocalScanClickListener(LocalScannerActivity localScannerActivity)
    {
        this.activity = localScannerActivity;
    }

    @Override
    public final void onClick(View view)
    {
        if ( this.activity.scanner != null && this.activity.scanner.isScanStarted() && !this.activity.scanner.isCancelRequested() )
        {
            this.activity.cancelButton.setEnabled(false);
            this.activity.scanner.cancelScan();
        }
    }
}
