/*
 * Turns the first string of a list result into an OEM id, applies that id to RCore and shows the
 * id's name in a short toast.
 */
package com.zennenor.android.rasmobile.activity;

import android.widget.Toast;

import com.zennenor.android.rasmobile.AppEvents;
import com.zennenor.android.rasmobile.OemId;
import com.zennenor.android.rasmobile.activity.common.ListCommand;
import com.zennenor.android.redx.core.RCore;

import java.util.List;

final class OemIdSelectionCallback extends ListCommand {
	
	private SettingsActivity activity;
	
	OemIdSelectionCallback(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItems(List<String> input) {
		// Starts from the id already in use, so a null or empty list, or a code matching none
		// below, applies that same id again.
		OemId oemId = AppEvents.getOemId();
		
		if (input != null && !input.isEmpty()) {
			String code = input.get(0);
			
			// Codes match ignoring case, so "KT" and "kt" both select OEM_ID_KT. Only the first
			// entry of the list is read; any later entries are ignored.
			if (code.compareToIgnoreCase("type1") == 0) {
				oemId = OemId.OEM_ID_TYPE1;
			} else if (code.compareToIgnoreCase("kt") == 0) {
				oemId = OemId.OEM_ID_KT;
			} else if (code.compareToIgnoreCase("s1") == 0) {
				oemId = OemId.OEM_ID_S1;
			} else if (code.compareToIgnoreCase("siemens") == 0) {
				oemId = OemId.OEM_ID_SIEMENS;
			} else if (code.compareToIgnoreCase("revo") == 0) {
				oemId = OemId.OEM_ID_REVO;
			} else if (code.compareToIgnoreCase("speco") == 0) {
				oemId = OemId.OEM_ID_SPECO;
			} else if (code.compareToIgnoreCase("adt") == 0) {
				oemId = OemId.OEM_ID_ADT;
			} else if (code.compareToIgnoreCase("atv") == 0) {
				oemId = OemId.OEM_ID_ATV;
			} else if (code.compareToIgnoreCase("tis") == 0) {
				oemId = OemId.OEM_ID_TIS;
			}
		}
		
		RCore.getInstance().setOem(oemId.toREDOEMID());
		Toast.makeText(activity, oemId.name(), Toast.LENGTH_SHORT).show();
	}

}
