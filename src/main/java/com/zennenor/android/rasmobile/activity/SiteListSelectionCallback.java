/*
 * Applies imported sites once the user picks an import mode: 0 appends them and 1 replaces the
 * whole list. Both then reset the list filter, refresh the header's registered text, store the
 * server and port in Settings2 and save settings; any other mode changes nothing.
 */
package com.zennenor.android.rasmobile.activity;

import java.util.ArrayList;

import com.zennenor.android.rasmobile.activity.dialog.ImportCallback;
import com.zennenor.android.rasmobile.store.Settings2;
import com.zennenor.android.rasmobile.store.SiteListManager;

final class SiteListSelectionCallback implements ImportCallback {
	
	private SiteListActivity activity;
	private ArrayList sites;
	private String server;
	private int port;
	
	SiteListSelectionCallback(SiteListActivity activity, ArrayList sites, String server, int port) {
		this.activity = activity;
		this.sites = sites;
		this.server = server;
		this.port = port;
	}

	@Override
	public final void onImportModeSelected(int mode) {
		switch (mode) {
		case 0: // Append
			{
				SiteListManager.getInstance().addSites(sites); 		
				activity.adapter.resetFilter(true);
				activity.header.updateRegisteredText();
				Settings2.getInstance().setDvrnsServer(server, port);
				Settings2.getInstance().saveSettings(activity);
			}
			break;
		case 1: // Replace (Overwrite)
			{
				SiteListManager.getInstance().setSites(sites);
				activity.adapter.resetFilter(true);
				activity.header.updateRegisteredText();
				Settings2.getInstance().setDvrnsServer(server, port);
				Settings2.getInstance().saveSettings(activity);
			} 		
			break;
		default:
			break;
		}
	}

}
