/*
 * Names for local-scan events: a device scanned, scan progress, scan finished and a device
 * authenticated.
 */
package com.zennenor.android.rasmobile.activity;

enum ScanEvent
{
    onDeviceScanned,
    onScanProgress,
    onScanFinished,
    onDeviceAuthenticated
}
