/*
 * Holds the parsed sites plus the address and port read alongside them.
 */
package com.zennenor.android.rasmobile.store;

import java.util.ArrayList;

public final class SiteList {
    public String dvrnsAddress = "";
    public int dvrnsPort = 0;
    public ArrayList<DeviceInfo> sites = new ArrayList<DeviceInfo>();
}
