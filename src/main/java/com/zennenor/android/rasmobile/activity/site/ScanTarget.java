/*
 * Mutable holder for the site being resolved: its name and address, plus the device info found for
 * that address after a scan.
 */
package com.zennenor.android.rasmobile.activity.site;

import com.zennenor.android.redx.RDeviceInfo;
import com.zennenor.android.redx.RScanInfo;

final class ScanTarget 
{
    public String name = "";
    public String address = "";
    public RScanInfo scanInfo = new RScanInfo(); 
    public RDeviceInfo deviceInfo = null;
}
