/*
 * Abstract adapter for a checkable list over a filtered copy of list items: setItems drops device
 * items whose getLocked2 is true and keeps all others in their order. Each row is a CheckableItem
 * showing the item name and, for devices, the device model. The subclass's isItemSelected decides
 * the checked state of each row.
 */
package com.zennenor.android.rasmobile.activity.site;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zennenor.android.rasmobile.ValueHolder;
import com.zennenor.android.rasmobile.activity.settingitem.CheckableItem;
import com.zennenor.android.rasmobile.store.DeviceInfo;
import com.zennenor.android.rasmobile.store.ItemType;
import com.zennenor.android.rasmobile.store.ListItem;

import java.util.ArrayList;
import java.util.List;

public abstract class SiteItemBaseAdapter extends BaseAdapter 
{
	@SuppressWarnings("unused")
	private static final String TAG = SiteItemBaseAdapter.class.getSimpleName();

	private Context context = null;

	private List<ListItem> items = null;

	public SiteItemBaseAdapter(Context context, List<ListItem> items) 
	{
		this.context = context;
		// Going through setItems filters the first list the same way as later updates.
		setItems(items);
	}

	public final List<ListItem> getItems() 
	{
		return items;
	}

	/**
	 * The caller's list is copied rather than kept, so later changes to it do not reach the
	 * adapter; a null list throws in the loop.
	 */
	public final void setItems(List<ListItem> items)
	{
		List<ListItem> newItems = new ArrayList<ListItem>();

		for (ListItem item : items)
		{
			if (item.getType() == ItemType.DEVICE)
			{
				DeviceInfo device = (DeviceInfo)item;

				if (device.getLocked2())
				{
					continue;
				}
			}
			newItems.add(item);
		}
		this.items = newItems;
	}

	protected abstract boolean isItemSelected(int position);

	@Override
	public int getCount()
	{
		return this.items.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position)
	{		
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		CheckableItem view = convertView != null ? (CheckableItem)convertView : new CheckableItem(this.context);

		// Only newly created rows get the background; recycled rows keep the one they already
		// have.
		if (convertView == null)
		{
			view.setBackgroundColor(ValueHolder.getThemeColor(11211400));
		}

		ListItem item = this.items.get(position);

		TextView titleView = view.getTitleView();

		titleView.setText(item.getName());

		TextView subtitleView = view.getSubtitleView();

		if (item.getType() == ItemType.DEVICE)
		{
			DeviceInfo device = (DeviceInfo)item;
			subtitleView.setText(device.getDeviceModel());
			
		}
		else
		{
			// Cleared explicitly because a recycled row may still show the device model of its
			// earlier item.
			subtitleView.setText("");
		}
		view.setChecked(isItemSelected(position));		

		return view;
	}
}
