/*
 * Saves the choice made in a dialog's check box: the dialog closes, the flag and the current time
 * in milliseconds are stored in Settings2 and written out, and ParseUtil is then enabled or
 * disabled to match.
 */
package com.zennenor.android.rasmobile.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;

import com.zennenor.android.rasmobile.store.Settings2;
import com.zennenor.android.rasmobile.util.ParseUtil;

import java.util.Calendar;

final class SaveSettingsClickListener implements View.OnClickListener {
	
	private SiteListActivity activity;
	private AlertDialog dialog;
	private CheckBox checkBox;
	
	SaveSettingsClickListener(SiteListActivity activity, AlertDialog dialog, CheckBox checkBox) {
		this.activity = activity;
		this.dialog = dialog;
		this.checkBox = checkBox;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		Settings2.getInstance().setUeipEnabled(checkBox.isChecked());
		Settings2.getInstance().setLastUeipTime(Calendar.getInstance().getTimeInMillis());
		Settings2.getInstance().saveSettings(activity);
		
		// Reads the flag back from Settings2 rather than from the check box, so ParseUtil follows
		// the value that was stored.
		ParseUtil.getInstance().setEnabled(Settings2.getInstance().isUeipEnabled());
	}
	
}
