/*
 * Starts a local device scan from the scan button. Without Wi-Fi or Ethernet, it shows an alert
 * that cannot be cancelled and whose OK finishes the activity. Otherwise it swaps which button is
 * enabled and empties both the adapter and the devicesByKey map. It then stops any previous
 * scanner and starts a fresh RScanner that reports to the activity.
 */
package com.zennenor.android.rasmobile.activity;

import android.app.AlertDialog;
import android.view.View;

import com.zennenor.android.rasmobile.util.NetworkUtil;
import com.zennenor.android.redx.RScanInfo;
import com.zennenor.android.redx.scanner.RScanner;
import com.zennenor.android.redx.scanner.RScannerListener;
import com.siemens.android.ras.R;

final class LocalScanStartListener implements View.OnClickListener
{
    final LocalScannerActivity activity;

    LocalScanStartListener(LocalScannerActivity localScannerActivity)
    {
        this.activity = localScannerActivity;
    }

    @Override
    public final void onClick(View view)
    {
        if (!NetworkUtil.isWifiConnected() && !NetworkUtil.isEthernetConnected())
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
            // Because the alert cannot be cancelled, the only way out is OK, which finishes the
            // activity.
            builder.setCancelable(false);
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.setTitle(R.string.RS_CONNECTION_NOT_PERMITTED);
            builder.setMessage("Configure local network");
            builder.setPositiveButton(this.activity.getString(R.string.RS_OK), new ConnectionNotPermittedListener(this));
            builder.show();
        }
        else
        {
            this.activity.cancelButton.setEnabled(true);
            this.activity.scanButton.setEnabled(false);
            this.activity.adapter.clearDevices();
            // Cleared under the same lock that ScannedDeviceAdapter takes when it reads
            // devicesByKey.
            synchronized (this.activity.devicesByKey)
            {
                this.activity.devicesByKey.clear();
            }
            if (this.activity.scanner != null)
            {
                this.activity.scanner.cancelScan();
                // The old scanner is cancelled and detached from the activity before it is
                // replaced.
                this.activity.scanner.setListener((RScannerListener) null);
            }
            RScanInfo rScanInfo = new RScanInfo();
            rScanInfo.setScanInfo(2, "", 0);
            this.activity.scanner = new RScanner();
            // The listener is set before startScan, so the activity is attached before the new
            // scan begins.
            this.activity.scanner.setListener(this.activity);
            this.activity.scanner.startScan(rScanInfo);
        }
    }
}
