/*
 * Builds the info part of a list cell. A favorite button is pinned to the right, a fixed-width
 * column of model and status texts sits to its left, and a column of name and port texts starts at
 * the left edge. bind fills these texts from either a device or a layout item and records the
 * item's key and type, which FavoriteClickListener and the action bar's listeners read back. A tap
 * elsewhere on the view opens the action bar through InfoClickListener. onConfigurationChanged
 * recomputes the left column's width from the screen width.
 */
package com.zennenor.android.rasmobile.activity.site;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennenor.android.rasmobile.ValueHolder;
import com.zennenor.android.rasmobile.activity.typeface.FontConfig;
import com.zennenor.android.rasmobile.store.DeviceInfo;
import com.zennenor.android.rasmobile.store.ItemList;
import com.zennenor.android.rasmobile.store.ItemType;
import com.zennenor.android.rasmobile.store.ListItem;
import com.zennenor.android.rasmobile.store.PushRegistry;
import com.zennenor.android.rasmobile.util.ScreenUtil;
import com.siemens.android.ras.R;

public final class SiteInfoView extends RelativeLayout {

	public SiteInfoView(Context context, InfoCellRef info) {
		super(context);
		ref = info;
		
	    	final DisplayMetrics metrics = this.getResources().getDisplayMetrics();
	
	    	this.setId(11211400);
			this.setBackgroundColor(ValueHolder.getThemeColor(11211400));
			// Taps that don't land on the favorite button reach InfoClickListener, because the
			// text views and columns have no click handlers of their own.
			this.setOnClickListener(new InfoClickListener(this));

		    final int ButtonWidth = (int)(metrics.density * 44);
			final int TextWidth = (int)(metrics.density * 120);
			final int SeparatorWidth = (int)(metrics.density * 28);
			// The left column gets whatever the button, the right column and a separator allowance
			// leave of ScreenUtil.getScreenWidth(). For example, at density 2 with a screen width
			// of 720: 720 - 88 - 240 - 56 = 336.
			final int UpthRightWidth = ScreenUtil.getScreenWidth() - ButtonWidth - TextWidth - SeparatorWidth;

			Button favBtn = new Button(context);
			favBtn.setId(11211416);
			favBtn.setBackgroundColor(0);
			favBtn.setFocusable(true);
			favBtn.setOnClickListener(new FavoriteClickListener(this));
			RelativeLayout.LayoutParams btnLayout = new RelativeLayout.LayoutParams(ButtonWidth, (int)(metrics.density * 32));
			btnLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			btnLayout.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			this.addView(favBtn, btnLayout);

			// 우측부분 리니어
		    LinearLayout upth_right = new LinearLayout(context);
		    upth_right.setOrientation(LinearLayout.VERTICAL);
		    upth_right.setId(11211418);
		    RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(
		    		TextWidth,
		    		RelativeLayout.LayoutParams.WRAP_CONTENT);
		    layout.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			// The right column anchors to the favorite button's id, and the left column anchors to
			// this column's id, so the three form a right-to-left chain.
			layout.addRule(RelativeLayout.LEFT_OF, 11211416);
		    this.addView(upth_right, layout);	// 우측부분 리니어
		    {
		  		TextView title = new TextView(context);
		    	title.setId(11211414);
		    	// Each text view's id is also the key for its font size and theme color lookups,
		    	// and bind later finds the view by that same id.
		    	title.setTextSize(TypedValue.COMPLEX_UNIT_SP, FontConfig.getTextSize(11211414));
		    	title.setTextColor(ValueHolder.getThemeColor(11211414));
		    	title.setTypeface(FontConfig.getTypeface(Typeface.NORMAL));
		    	title.setSingleLine();
		    	title.setEllipsize(TextUtils.TruncateAt.END);
		    	title.setPadding(0, 0, 0, 0);
		    	upth_right.addView(title);
		  	}{
		  		TextView site = new TextView(context);
		    	site.setTypeface(FontConfig.getTypeface(Typeface.NORMAL));
		    	site.setId(11211415);
		    	site.setTextSize(TypedValue.COMPLEX_UNIT_SP, FontConfig.getTextSize(11211415));
		    	site.setTextColor(ValueHolder.getThemeColor(11211415));
		    	site.setTypeface(FontConfig.getTypeface(Typeface.NORMAL));
		    	site.setSingleLine();
		    	site.setEllipsize(TextUtils.TruncateAt.END);
		    	site.setPadding(0, 0, 0, 0);
		    	upth_right.addView(site);
		    	// The status line starts hidden, and bind shows it only for devices whose
		    	// getLocked2() is true.
		    	site.setVisibility(View.GONE);
		  	}
			
		    // 좌측부분 리니어
		    LinearLayout layoutView = new LinearLayout(context);
		    layoutView.setOrientation(LinearLayout.VERTICAL);
		    layoutView.setId(11211417);
		    layout = new RelativeLayout.LayoutParams(UpthRightWidth,
		    		RelativeLayout.LayoutParams.WRAP_CONTENT);
		    layout.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		    layout.addRule(RelativeLayout.LEFT_OF, 11211418);
		    layout.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			// Insets the left column 20 dp from the cell's left edge.
			layout.setMargins((int)(metrics.density * 20), 0, 0, 0);
		    this.addView(layoutView, layout);	// 좌측부분 리니어
		    {
		  		TextView title = new TextView(context);
		    	title.setTypeface(FontConfig.getTypeface(Typeface.NORMAL));
		    	title.setId(11211412);
		    	title.setTextSize(TypedValue.COMPLEX_UNIT_SP, FontConfig.getTextSize(11211412));
		    	title.setTextColor(ValueHolder.getThemeColor(11211412));
		    	title.setTypeface(FontConfig.getTypeface(Typeface.NORMAL));
		    	title.setSingleLine();
		    	title.setEllipsize(TextUtils.TruncateAt.END);
		    	title.setPadding(0, 0, 0, 0);
		    	layoutView.addView(title);
		  	}{
			  	TextView port = new TextView(context);
		    	port.setTypeface(FontConfig.getTypeface(Typeface.NORMAL));
		    	port.setId(11211413);
		    	port.setTextSize(TypedValue.COMPLEX_UNIT_SP, FontConfig.getTextSize(11211413));
		    	port.setTextColor(ValueHolder.getThemeColor(11211413));
		    	port.setTypeface(FontConfig.getTypeface(Typeface.NORMAL));
		    	port.setSingleLine();
		    	port.setEllipsize(TextUtils.TruncateAt.END);
		    	port.setPadding(0, 0, 0, 0);
		    	layoutView.addView(port);
		    	// The port line starts hidden, and bind shows it only for registered devices whose
		    	// getLocked2() is true.
		    	port.setVisibility(View.GONE);
		  	}
	}

	/**
	 * Handle to the owning cell. FavoriteClickListener and InfoClickListener reach the cell's
	 * listener and slide controller through it.
	 */
	InfoCellRef ref = null;
	
	/**
	 * The bound item's key, which is an empty string until bind runs. Favorite lookups and the
	 * action bundles read it through this field or getSiteKey.
	 */
	String siteKey = "";
	
	public String getSiteKey(){
		return this.siteKey;
	}
	
	ItemType itemType = ItemType.DEVICE;
	public void bind(final ListItem item){
		// bind must run before any click, because the listeners rely on the type and key recorded
		// here. The item's name serves as the key.
		itemType = item.getType();
		siteKey = item.getName();
		
		if (itemType == ItemType.DEVICE){
	    	DeviceInfo device_info = (DeviceInfo) item;
	  		{
	  			View c = this.findViewById(11211412);		
	            if(c!= null){
	            	((TextView) c).setText(device_info.getName());
	            }
	  		}{
	  			View c = this.findViewById(11211413);		
	            if(c!= null) {
	            	// The port line appears only when PushRegistry knows the device model and
	            	// getLocked2() is true. Otherwise it is cleared and set to GONE, so the left
	            	// column shows the name alone.
	            	if( PushRegistry.getInstance().isRegistered(device_info.getDeviceModel()) && device_info.getLocked2()){
	            		((TextView) c).setText(PushRegistry.getInstance().formatPort(device_info.getDeviceModel()));
	            		((TextView) c).setVisibility(View.VISIBLE);
	            	}
	            	else  {
	            		((TextView) c).setText("");
	            		((TextView) c).setVisibility(View.GONE);
	            	}
	            }
	  		}{
	            View c = this.findViewById(11211414);
	            if(c!= null) {
	            	// For pinned devices under the isSpecoOem check, the model text becomes
	            	// INVISIBLE rather than GONE, so its line keeps its space. The text is set in
	            	// either case.
	            	if(device_info.getPinned() && ValueHolder.isSpecoOem())
	            		c.setVisibility(View.INVISIBLE);
	            	else
	            		c.setVisibility(View.VISIBLE);
	            	((TextView) c).setText(device_info.getDeviceModel());
	            }
	  		}{
	  			View c = this.findViewById(11211415);		
	            if(c!= null){
	            	if( device_info.getLocked2()){
	            		((TextView) c).setText(this.getResources().getString(R.string.RS_PUSH_ON));
	            		((TextView) c).setVisibility(View.VISIBLE);
	            	} else  {
	            		((TextView) c).setText("");
	            		((TextView) c).setVisibility(View.GONE);
	            	}
	            }
	  		}{
	        	View v = this.findViewById(11211416);
	        	if (v != null) {
	        		// The button's visibility changes only under that OEM check, where pinned
	        		// devices lose the favorite button. The drawable always follows the current
	        		// favorite flag.
	        		if(ValueHolder.isSpecoOem())
	        			v.setVisibility(!device_info.getPinned() ? View.VISIBLE : View.INVISIBLE);
					((Button) v).setBackgroundResource(device_info.getFavorite() ? R.drawable.list_cell_favorit_f : R.drawable.list_cell_favorit_n);
				}
	  		}
		}else{
			// Every type other than DEVICE is cast to ItemList, so an item's runtime class must
			// match its reported type.
			ItemList group_info = (ItemList) item;
	  		{
	  			View c = this.findViewById(11211412);		
	            if(c!= null){
	            	((TextView) c).setText(group_info.getName());
	            }
	  		}{
	  			// Layout items always clear and hide the port line, so nothing left by an earlier
	  			// device bind of this view remains.
	  			View c = this.findViewById(11211413);		
	            if(c!= null) {
	            	((TextView) c).setText("");
	            	((TextView) c).setVisibility(View.GONE);
	            }
	  		}{
	            View c = this.findViewById(11211414);
	            if(c!= null) {
	            	// The page count picks a grid label: 1 gives 1x1, 2 gives 2x2, and 3 gives
	            	// 3x3. Any other count, including 0 and negative values, falls through to 4x4.
	            	int page = group_info.getPageCount();
	            	Context context = this.getContext();
	            	switch(page){
	            	case 1: ((TextView) c).setText(context.getResources().getString(R.string.RS_LAYOUT_1X1)); break;
	            	case 2: ((TextView) c).setText(context.getResources().getString(R.string.RS_LAYOUT_2X2)); break;
	            	case 3: ((TextView) c).setText(context.getResources().getString(R.string.RS_LAYOUT_3X3)); break;
	            	default: ((TextView) c).setText(context.getResources().getString(R.string.RS_LAYOUT_4X4)); break;
	            	}
	            }
	  		}{
	  			View c = this.findViewById(11211415);		
	            if(c!= null) {
	            	((TextView) c).setText("");
	            	((TextView) c).setVisibility(View.GONE);
	            }
	  		}{
	        	View v = this.findViewById(11211416);
	        	if (v != null) {
	        		// Layout items always show the favorite button, which undoes a hide set for a
	        		// pinned device.
	        		v.setVisibility(View.VISIBLE);
					((Button) v).setBackgroundResource(group_info.getFavorite() ? R.drawable.list_cell_favorit_f : R.drawable.list_cell_favorit_n);
				}
	  		}
		}
	}
	
	public ItemType getItemType() {
		return itemType;
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		// Only the left column's width is recomputed, using the same formula as the constructor.
		// The right column and the button keep their fixed dp sizes.
		View leftArea = this.findViewById(11211417);
		if(leftArea!= null) {
			final DisplayMetrics metrics = this.getResources().getDisplayMetrics();

			final int ButtonWidth = (int)(metrics.density * 44);
			final int TextWidth = (int)(metrics.density * 120);
			final int SeparatorWidth = (int)(metrics.density * 28);
			final int leftWidth = ScreenUtil.getScreenWidth() - ButtonWidth - TextWidth - SeparatorWidth;
			ViewGroup.LayoutParams params = leftArea.getLayoutParams();
			params.width = leftWidth;
			leftArea.setLayoutParams(params);
		}
	}
	
	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
	}
	
}
