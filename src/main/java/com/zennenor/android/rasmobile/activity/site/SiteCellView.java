/*
 * A list row with a fixed height of 56 dp that stacks an action bar under an info view in one
 * FrameLayout. bind shows only one of the two, depending on whether the row is activated, and
 * fills the info view from the item. It also hides the edit button for locked items and the play
 * button for layout items. Listeners inside both children reach this cell through the two ref
 * objects, and they report results to the BundleEventListener passed in.
 */
package com.zennenor.android.rasmobile.activity.site;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.zennenor.android.rasmobile.ValueHolder;
import com.zennenor.android.rasmobile.store.ListItem;
import com.zennenor.android.rasmobile.store.ItemType;

@SuppressLint("ViewConstructor")
public class SiteCellView extends FrameLayout {

	private SiteActionBar actions = null;
	SiteInfoView info = null;
	SlideController slideController = null;
	BundleEventListener site = null;
	
	/**
	 * These are created during field initialization, before the constructor body runs, so both
	 * refs exist when the children are built with them.
	 */
	private SiteCellRef itemRef = new SiteCellRef(this);
	private InfoCellRef infoRef = new InfoCellRef(this);

	static {
		SiteCellView.class.getSimpleName();
	}

	public SiteCellView(Context context, BundleEventListener event) {
		super(context);

		this.site = event;
		
		final Resources r = this.getResources();
		
		this.setId(11211300);
    {
		actions = new SiteActionBar(context, itemRef);
		this.addView(actions);

		info = new SiteInfoView(context, infoRef);
		this.addView(info);
    }
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,(int)(56*r.getDisplayMetrics().density));
		this.setLayoutParams(params);
		this.setBackgroundColor(ValueHolder.getThemeColor(this.getId()));

	}

	public SiteActionBar getActions() {
		return actions;
	}

	public void setSlideController(SlideController controller) {
		this.slideController = controller;
	}
	
	public void bind(ListItem item, boolean isActivated) {
		actions.setVisibility(isActivated ? VISIBLE : GONE);
		info.setVisibility(!isActivated ? VISIBLE : GONE);
    
		info.bind(item);
		
		actions.setEditHidden(item.getLocked());
		actions.setPlayHidden(item.getType() == ItemType.LAYOUT);
		
	}

	public SiteInfoView getInfo(){
		return info;
	}
}
