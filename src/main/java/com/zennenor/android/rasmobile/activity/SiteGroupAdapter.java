/*
 * Feeds a list of checkable rows, one per IndexedName, built once from SiteListManager when the
 * adapter is made. The check state of each row lives in checkedStates, sized to items at
 * construction, and getView reads it back so a reused row shows the right mark.
 */
package com.zennenor.android.rasmobile.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zennenor.android.rasmobile.AppConfig;
import com.zennenor.android.rasmobile.activity.settingitem.CheckableItem;
import com.zennenor.android.rasmobile.store.DeviceInfo;
import com.zennenor.android.rasmobile.store.IndexedName;
import com.zennenor.android.rasmobile.store.SiteListManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class SiteGroupAdapter extends BaseAdapter {
	
	private SiteGroupListView parentView;
	
	private List<IndexedName> items = new ArrayList<IndexedName>();
	private boolean[] checkedStates = null;
	
	public SiteGroupAdapter(SiteGroupListView view) {
		parentView = view;
		
		// With cameraListAll set, each special site gets one entry at index 0; otherwise each site
		// gets one entry per camera, so a site with 3 cameras yields indexes 0, 1 and 2.
		if (AppConfig.cameraListAll == true) {
			for (DeviceInfo info : SiteListManager.getInstance().getSpecialSites()) {
				items.add(IndexedName.create(info.getName(), 0));
			}
		} else {
			for (DeviceInfo info : SiteListManager.getInstance().getSortedAllSites()) {
				final int cc = info.getCameraCount();
				
				// A site with no camera count still gets one entry, with index 0.
				if (cc == 0) {
					items.add(IndexedName.create(info.getName(), 0));
				} else {
					for (int i = 0; i < cc; i++) {
						items.add(IndexedName.create(info.getName(), i));
					}
				}
			}
		}
		
		checkedStates = new boolean[items.size()];
		Arrays.fill(checkedStates, false);
	}
	
	public final int indexOfItem(IndexedName ii) {
		int index = -1;
		
		for (int i = 0; i < items.size(); i++) {
			// Returns the first position whose entry equals ii, or -1 when no entry does.
			if (items.get(i).equals(ii) == true) {
				index = i;
				break;
			}
		}
		
		return index;
	}
	
	public final void setChecked(int index, boolean checked) {
		// Positions at or past the end are ignored when written and read back as unchecked.
		if (index < checkedStates.length) {
			checkedStates[index] = checked;
		}
	}
	
	public final boolean isChecked(int index) {
		return (index >= checkedStates.length) ? false : checkedStates[index];
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		View retView = null;
		IndexedName ii = items.get(position);
		DeviceInfo info = SiteListManager.getInstance().getSite(ii.getName());
		CheckableItem item = null;
		
		if (view != null) {
			// A recycled row is taken to be a CheckableItem made here and is refilled in place.
			item = (CheckableItem) view;
		} else {
			item = new CheckableItem(parentView.activity);
		}
		
		item.getTitleView().setText(ii.toString());
		item.getSubtitleView().setText(info.getDeviceModel());
		// Row and check box are made non-clickable so a tap reaches the list's item-click
		// listener, which changes checkedStates and redraws.
		item.setClickable(false);
		item.getCheckBox().setClickable(false);
		item.setChecked(isChecked(position));
		
		retView = item;
		
		return retView;
	}
}
