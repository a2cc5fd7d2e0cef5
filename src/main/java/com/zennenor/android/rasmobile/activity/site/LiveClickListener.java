/*
 * Handles the live button. It sends the cell's site key and item type name in a Bundle to the
 * cell's listener, using the live button's id as the result code. Clicks do nothing while no
 * reference is set.
 */
package com.zennenor.android.rasmobile.activity.site;

import android.os.Bundle;
import android.view.View;

final class LiveClickListener implements View.OnClickListener {

	private SiteActionBar actionBar;

	LiveClickListener(SiteActionBar host) {
		actionBar = host;
	}

	@Override
	public void onClick(View v) {
		if (actionBar.ref != null) {
			SiteCellRef cellRef = actionBar.ref;

			// bind의 실행 전에는 논리적으로 발생하지 않지만 예외처리함.
			if (cellRef.cell.site == null) {
				return;
			}

			Bundle bundle = new Bundle();
			bundle.putString("SITE_INFO_SITEKEY", cellRef.cell.info.getSiteKey());
			bundle.putString("HOST_INFO_TYPE", cellRef.cell.info.getItemType().name());
			cellRef.cell.site.onResult(11211511, bundle);
		}

	}

}
