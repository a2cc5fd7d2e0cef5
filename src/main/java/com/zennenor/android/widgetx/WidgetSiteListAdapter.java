/*
 * ListView adapter that shows each site as a two-line row, with the site name as the title and the
 * device model as the subtitle. setItems must be given a list before the view asks for the count
 * or for rows. Row positions double as item ids.
 */
package com.zennenor.android.widgetx;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zennenor.android.rasmobile.ValueHolder;
import com.zennenor.android.rasmobile.activity.settingitem.TwoLineItem;
import com.zennenor.android.rasmobile.store.DeviceInfo;

import java.util.List;

final class WidgetSiteListAdapter extends BaseAdapter {
	private WidgetSiteListActivity activity = null;
	private List<DeviceInfo> items = null;

	WidgetSiteListAdapter(WidgetSiteListActivity activity) {
		super();

		this.activity = activity;
	}

	/**
	 * Keeps the caller's list reference as given, without copying it.
	 */
	public final void setItems(List<DeviceInfo> _items) {
		items = _items;
	}

	//
	// ==> Adapter Implementation.
	//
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
	public final View getView(int position, View convertView, ViewGroup parent) {
		TwoLineItem ti = null;

		// New rows get the theme background once, so recycled rows keep it. The cast assumes that
		// every recycled view came from this adapter.
		if (convertView == null) {
			ti = new TwoLineItem(activity);
			ti.setBackgroundColor(ValueHolder.getThemeColor(0xab1288));
		}
		else {
			ti = (TwoLineItem) convertView;
		}

		DeviceInfo item = items.get(position);

		ti.getTitleView().setText(item.getName());
		ti.getSubtitleView().setText(item.getDeviceModel());

		return ti;
	}
}
