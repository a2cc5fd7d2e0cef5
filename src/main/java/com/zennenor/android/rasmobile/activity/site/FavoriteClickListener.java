/*
 * Handles the favorite button. It looks up the bound item by its key, in the device list or the
 * layout list depending on the item type, and flips the item's favorite flag. It then swaps the
 * star drawable to match and notifies the cell's listener with the favorite button's id and no
 * bundle.
 */
package com.zennenor.android.rasmobile.activity.site;

import android.view.View;

import com.zennenor.android.rasmobile.store.ItemType;
import com.zennenor.android.rasmobile.store.LayoutList;
import com.zennenor.android.rasmobile.store.ListItem;
import com.zennenor.android.rasmobile.store.SiteListManager;
import com.siemens.android.ras.R;

final class FavoriteClickListener implements View.OnClickListener {

	private SiteInfoView infoView;

	FavoriteClickListener(SiteInfoView host) {
		infoView = host;
	}

	@Override
	public void onClick(View v) {
		ListItem itemData;

		if (infoView.itemType == ItemType.DEVICE) {
			itemData = SiteListManager.getInstance().getSite(infoView.siteKey);
		} else {
			itemData = LayoutList.getInstance().getLayout(infoView.siteKey);
		}

		if (itemData != null) {
			// If no item is found for the key, the flag and drawable stay unchanged, but the
			// listener below is still notified.
			boolean isFavorite = !itemData.getFavorite();
			itemData.setFavorite(isFavorite);
			v.setBackgroundResource(isFavorite ? R.drawable.list_cell_favorit_f : R.drawable.list_cell_favorit_n);
		}

		if (infoView.ref != null) {
			infoView.ref.cell.site.onResult(11211416, null);
		}
	}

}
