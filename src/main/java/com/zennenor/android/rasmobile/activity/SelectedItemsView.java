/*
 * Shows up to four selected IndexedName entries as numbered single-line labels, two per row, in
 * the order they were chosen. selectedItems holds that order and indexMap maps each entry to its
 * position in it; every add, remove or reset rewrites both and then calls refreshLabels so the
 * labels follow the list.
 */
package com.zennenor.android.rasmobile.activity;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennenor.android.rasmobile.store.IndexedName;
import com.zennenor.android.rasmobile.activity.typeface.FontConfig;
import com.zennenor.android.rasmobile.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class SelectedItemsView extends LinearLayout {
	
	/**
	 * The 16 here is always replaced by 4 in the constructor, and labelViews and every loop are
	 * sized from that value.
	 */
	private int maxItems = 16;
	private List<IndexedName> selectedItems = new ArrayList<IndexedName>();
	/**
	 * A TreeMap with no comparator orders keys by their natural order, so IndexedName must be
	 * comparable; each value is a position in selectedItems.
	 */
	private Map<IndexedName, Integer> indexMap = new TreeMap<IndexedName, Integer>();
	private TextView[] labelViews = null;
	
	public SelectedItemsView(Context context) {
		super(context);
		
		setOrientation(LinearLayout.VERTICAL);
		maxItems = 4;
		
		// SelectedItemsView's labels.
		labelViews = new TextView[maxItems];
		
		// Adding the labels, two per line.
		for (int i = 0; i < (maxItems >> 1); i++) {
			// SelectedItemsView's line view.
			LayoutParams lilp = new LayoutParams(
					LayoutParams.FILL_PARENT,
					ScreenUtil.scaleDpToPixels(26.0f)
			);
			lilp.gravity = Gravity.CENTER;
			lilp.leftMargin = ScreenUtil.scaleDpToPixels(21.0f);
			
			LinearLayout liv = new LinearLayout(context);
			// Row ids start at 100 so refreshLabels can find row k again with findViewById(k +
			// 100), where k is a label index shifted right by one.
			liv.setId(i + 100);
			liv.setOrientation(LinearLayout.HORIZONTAL);
			liv.setLayoutParams(lilp);
			liv.setVisibility(View.GONE);
			addView(liv);
			
			for (int j = 0; j < 2; j++) {
				// Label layout parameters.
				LayoutParams tvlp = new LayoutParams(
						0,
						LayoutParams.FILL_PARENT
				);
				tvlp.weight = 1.0f;
				tvlp.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
				tvlp.setMargins(
						ScreenUtil.scaleDpToPixels(2.0f), 
						ScreenUtil.scaleDpToPixels(2.0f), 
						0, 
						0
				);
				
				// Label view.
				TextView tv = new TextView(context);
				tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
				tv.setTypeface(FontConfig.getTypeface(0));
				tv.setLayoutParams(tvlp);
				tv.setVisibility(View.INVISIBLE);
				tv.setTextColor(Color.rgb(1, 1, 1));
				tv.setText("");
				tv.setSingleLine();
				tv.setEllipsize(TextUtils.TruncateAt.END);
				liv.addView(tv);
				
				// Labels are numbered across rows, left to right: row 1, second column holds label
				// 3.
				labelViews[i * 2 + j] = tv;
			}
		}
	}
	
	private void refreshLabels() {
		final int selectedSize = selectedItems.size();
		
		for (int i = 0; i < maxItems; i++) {
			TextView tv = labelViews[i];
			
			if (tv != null) {
				if (i < selectedSize) {
					// Numbers shown are one-based: the entry at position 0 appears as "1. "
					// followed by its toString.
					tv.setText(String.format("%d. %s", (i + 1), (selectedItems.get(i))));
					tv.setVisibility(View.VISIBLE);
				} else {
					tv.setText("");
					tv.setVisibility(View.INVISIBLE);
				}
			}
			
			LinearLayout liv = (LinearLayout) SelectedItemsView.this.findViewById((i >> 1) + 100);
			
			if (liv != null) {
				// Each row is visited twice and the test for its odd label wins, so a row shows
				// only when it holds at least one entry: with two entries row 0 shows and row 1 is
				// gone, with three both rows show.
				if (i <= selectedSize) {
					liv.setVisibility(View.VISIBLE);
				} else {
					liv.setVisibility(View.GONE);
				}
			}
		}
	}
	
	public final int addItem(IndexedName name) {
		int selectedID = -1;
		
		// An entry already present is taken out and appended again, so it moves to the end: with
		// [A, B, C], adding A gives [B, C, A] and returns 2. A new entry is refused with -1 once
		// four are held.
		if (indexMap.containsKey(name) == true) {
			removeItem(name);
		} else {
			if (indexMap.size() >= maxItems) {
				return selectedID;
			}
		}
		
		selectedID = selectedItems.size();
		
		indexMap.put(name, selectedID);
		selectedItems.add(name);
		refreshLabels();
		
		return selectedID;
	}
	
	public final List<IndexedName> getItems() {
		// Callers get a copy, so changing it leaves selectedItems and indexMap as they were.
		List<IndexedName> selected = new ArrayList<IndexedName>(selectedItems);
		return selected;
	}
	
	public final void setItems(List<IndexedName> selection) {
		// Clearing and refreshing first hides every label even when selection is null. Through
		// addItem, repeated entries move to the end and entries past the fourth are dropped.
		indexMap.clear();
		selectedItems.clear();
		refreshLabels();
		
		if (selection != null) {
			for (IndexedName ii : selection) {
				addItem(ii);
			}
		}
	}
	
	public final void removeItem(IndexedName name) {
		if (indexMap.containsKey(name) == true) {
			int index = indexMap.get(name);
			int nextIndex = 0;
			
			// index is unboxed to int, so this removes by position, not by value; later entries
			// shift down one place, which is why every remaining entry is renumbered next.
			selectedItems.remove(index);
			indexMap.remove(name);
			
			for (IndexedName ii : selectedItems) {
				indexMap.put(ii, nextIndex++);
			}
			
			refreshLabels();
		}
	}
	
	public final boolean isFull() {
		return selectedItems.size() == maxItems;
	}
	
	public final boolean isEmpty() {
		return selectedItems.isEmpty();
	}
	
}
