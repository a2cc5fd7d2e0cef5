/*
 * Feeds a list of PushMessage items to a ListView as PushItemView rows. setItems swaps in a whole
 * new list and notifies observers, and positions double as item ids.
 */
package com.zennenor.android.rasmobile.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zennenor.android.rasmobile.push.PushMessage;

import java.util.ArrayList;

final class PushListAdapter extends BaseAdapter {

	/**
	 * setItems stores the caller's list itself, not a copy.
	 */
	private ArrayList<PushMessage> items = new ArrayList<PushMessage>();
	private PushMessageActivity activity;
	
	public PushListAdapter(PushMessageActivity activity) {
		this.activity = activity;
	}
	
	public void setItems(ArrayList<PushMessage> items) {
		this.items = items;
		notifyDataSetChanged();
		notifyDataSetInvalidated();
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so it changes whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final PushMessage item = items.get(position);
		PushItemView view;
		// A recycled row is cast to PushItemView, since this adapter creates no other view type;
		// bind then overwrites all its fields.
		if (convertView == null)
			view = new PushItemView(activity, activity.getBaseContext());	
		else
			view = (PushItemView)convertView;
		view.bind(item);
		return view;
	}
	
}
