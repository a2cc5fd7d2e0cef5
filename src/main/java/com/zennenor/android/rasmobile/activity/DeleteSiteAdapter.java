/*
 * Site-list adapter for the delete screen, whose row selection mirrors the check marks in the
 * activity's list view.
 */
package com.zennenor.android.rasmobile.activity;

import android.content.Context;

import com.zennenor.android.rasmobile.activity.site.SiteItemBaseAdapter;

import java.util.List;

final class DeleteSiteAdapter extends SiteItemBaseAdapter {

	private DeleteSiteActivity activity;

	DeleteSiteAdapter(DeleteSiteActivity activity, Context context, List data) {
		super(context, data);
		this.activity = activity;
	}

	@Override
	protected final boolean isItemSelected(int position) {
		// Until the activity's siteList exists, every row reads as unselected.
		return activity.siteList != null ? activity.siteList.isItemChecked(position) : false;
	}
}
