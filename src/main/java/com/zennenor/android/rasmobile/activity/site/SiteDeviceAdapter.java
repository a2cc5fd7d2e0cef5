/*
 * List adapter over layouts and sites. When ValueHolder.isKtOrOtherFlag() is set, layouts come
 * first and sites follow, each taken from its store singleton. reload rebuilds the list from
 * sorted queries, while resetFilter rebuilds from getLayouts and getSortedAllSites and can also
 * clear the filter text. Each bound row's view is recorded by item name, and every rebuild empties
 * that record because recycled views may now show other items.
 */
package com.zennenor.android.rasmobile.activity.site;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zennenor.android.rasmobile.ValueHolder;
import com.zennenor.android.rasmobile.store.LayoutList;
import com.zennenor.android.rasmobile.store.ListItem;
import com.zennenor.android.rasmobile.store.SiteListManager;
import com.zennenor.android.rasmobile.store.SortMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class SiteDeviceAdapter extends BaseAdapter 
{	
	private Context context = null;
	private List<ListItem> items = new ArrayList<ListItem>();
	/**
	 * Maps an item name to the last view bound for it. Because views are recycled, one view can be
	 * stored under several names until a rebuild clears the map.
	 */
	HashMap<String, View> viewsByName = new HashMap<String, View>();
	/**
	 * getView compares this text with each item's name; an exact match passes true to bind for
	 * that row.
	 */
	String filterText = "";
	
	private BundleEventListener listener = null;
	/**
	 * A single controller shared by every cell this adapter creates.
	 */
	private SlideController slideController = new SlideController(this);
	
	public SiteDeviceAdapter(Context context, BundleEventListener listener, SortMode sortMode, boolean ascending) 
	{
		super();
		this.context  = context;
		this.listener = listener;
		this.items.clear();
		
		if (ValueHolder.isKtOrOtherFlag()) 
		{
			this.items.addAll(LayoutList.getInstance().findLayouts(sortMode, ascending));
		}
		this.items.addAll(SiteListManager.getInstance().getSortedSites(sortMode, ascending));
	}

	public final void reload(SortMode sortMode, boolean ascending) 
	{
		// Stored views are dropped together with the items, because the positions they were bound
		// at no longer hold.
		this.viewsByName.clear();
		this.items.clear();
		if (ValueHolder.isKtOrOtherFlag()) 
		{
			this.items.addAll(LayoutList.getInstance().findLayouts(sortMode, ascending));
		}
		this.items.addAll(SiteListManager.getInstance().getSortedSites(sortMode, ascending));
		notifyDataSetChanged();
	}

    public final void resetFilter(boolean clearFilter)
    {
    	// With false, the current filter text is kept and still marks its matching row after the
    	// rebuild.
    	if (clearFilter)
    	{
    		this.filterText = "";
    	}
	    this.viewsByName.clear();
	    this.items.clear();
	    
	    if (ValueHolder.isKtOrOtherFlag()) 
	    {
			this.items.addAll(LayoutList.getInstance().getLayouts());
	    }
	    
	    this.items.addAll(SiteListManager.getInstance().getSortedAllSites());

	    this.notifyDataSetChanged();
    }

	@Override
	public final int getCount() 
	{
		return this.items.size();
	}

	@Override
	public final Object getItem(int position)
	{
		return this.items.get(position);
	}

	@Override
	public final long getItemId(int position) 
	{
		// The position doubles as the id, so ids change whenever the list is rebuilt.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) 
	{		
		
		
		ListItem listItem = this.items.get(position);
		SiteCellView cell	= null;
		
		// New cells get the shared slide controller; recycled cells already received it when they
		// were created.
		if(convertView == null)
		{
			cell = new SiteCellView(this.context, this.listener);
	    	cell.setSlideController(this.slideController);
			convertView = cell;
		}
		else 
		{
			cell = (SiteCellView) convertView;
			ListItem item = this.items.get(position);
		}
		
		String key = listItem.getName();
		this.viewsByName.put(key, convertView);
    	// compareTo returns 0 only when the filter text and the name are equal strings.
    	cell.bind(listItem, this.filterText.compareTo(key) == 0);
    	 
		return convertView;
	}	
}
