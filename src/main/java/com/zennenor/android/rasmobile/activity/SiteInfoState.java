/*
 * Holds a site's name, scan settings and device info; name starts empty, scanInfo starts as a new
 * object and deviceInfo starts null.
 */
package com.zennenor.android.rasmobile.activity;

import com.zennenor.android.redx.RDeviceInfo;
import com.zennenor.android.redx.RScanInfo;

final class SiteInfoState {
	
	public String name = "";
	public RScanInfo scanInfo = new RScanInfo();
	public RDeviceInfo deviceInfo = null;

}
