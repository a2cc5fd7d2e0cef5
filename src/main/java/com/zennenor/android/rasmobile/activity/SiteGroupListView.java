/*
 * Hosts a ListView of camera entries backed by SiteGroupAdapter and keeps the adapter's check
 * marks in step with the activity's cameraList. A tap toggles an entry, adding it to or removing
 * it from cameraList and refreshing the save button, while updateSelection marks entries chosen
 * earlier.
 */
package com.zennenor.android.rasmobile.activity;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.zennenor.android.rasmobile.store.IndexedName;
import com.siemens.android.ras.R;

import java.util.List;

final class SiteGroupListView extends LinearLayout implements
		ListView.OnItemClickListener {
	
	final SiteGroupInfoActivity activity;
	
	private ListView listView = null;
	private SiteGroupAdapter adapter = null;
	private SiteGroupHolder holder = null;
	
	public SiteGroupListView(SiteGroupInfoActivity activity, Context context, SiteGroupHolder holder) 
	{
		super(context);
		this.activity = activity;
		this.holder = holder;
		
		adapter = new SiteGroupAdapter(SiteGroupListView.this);
		
		listView = new ListView(context);
		listView.setAdapter(adapter);
		listView.setChoiceMode(ListView.CHOICE_MODE_NONE);
		listView.setItemsCanFocus(false);
		listView.setOnItemClickListener(this);
		addView(listView,  LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
	}
	
	public final void updateSelection(List<IndexedName> selection) {
		if (selection != null) {
			// Only sets marks: entries absent from selection keep the state they had, and entries
			// the adapter does not hold are skipped.
			for (IndexedName selected : selection) {
				int index = adapter.indexOfItem(selected);
				
				if (index != -1) {
					adapter.setChecked(index, true);
				}
			}
			
			adapter.notifyDataSetChanged();
			adapter.notifyDataSetInvalidated();
		}
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		boolean nv = !adapter.isChecked(position);
		// fv decides whether the tap's new state is stored. With no holder the mark toggles
		// freely; with a holder but no cameraList, or when adding to a full list, it stays as it
		// was and a toast explains the full case.
		boolean fv = true;
		
		if (holder != null) {
			SiteGroupHolder sgh = holder;
			IndexedName ii = (IndexedName) adapter.getItem(position);
			
			if (sgh.activity.cameraList != null) {
				if (nv == true) {
					if (sgh.activity.cameraList.isFull() == true) {
						Toast.makeText(
								sgh.activity, sgh.activity.getString(R.string.RS_NUMBER_OF_CAMERAS_EXCEEDED), Toast.LENGTH_SHORT
						).show();
						fv = false;
					} else {
						sgh.activity.cameraList.addItem(ii);
						sgh.activity.saveButton.setEnabled(sgh.activity.isFilled());
					}
				} else {
					sgh.activity.cameraList.removeItem(ii);
					sgh.activity.saveButton.setEnabled(sgh.activity.isFilled());
				}
			} else {
				fv = false;
			}
		}
		
		if (fv != false) {
			adapter.setChecked(position, nv);
		}
		
		// Invalidating redraws every row so the changed mark is shown.
		adapter.notifyDataSetInvalidated();
	}
	
}
