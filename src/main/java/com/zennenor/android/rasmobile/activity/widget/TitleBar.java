/*
 * Adds a left and a right control to a title bar and picks the control type by OEM. The KT OEM
 * gets text buttons with their own backgrounds; every other OEM gets ToggleIconButton icons.
 * Whichever is built, the left control reports onEvent and the right one reports onSearch to the
 * TitleBarListener set through setListener, and until then the click listeners drop clicks. Sizes
 * and margins are in dp, multiplied by the display density and truncated to whole pixels.
 */
package com.zennenor.android.rasmobile.activity.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.zennenor.android.rasmobile.ValueHolder;
import com.zennenor.android.rasmobile.activity.typeface.FontConfig;
import com.zennenor.android.rasmobile.util.ScreenUtil;
import com.parse.a.b.a_2;
import com.siemens.android.ras.R;

public final class TitleBar extends CenteredLabel  
{
	/**
	 * Package-visible so the four click listener classes can read it at click time; it stays null
	 * until setListener is called.
	 */
	TitleBarListener listener = null;
	
	public TitleBar(Context context) 
	{
		super(context);

		Resources res = getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
	
		if (ValueHolder.isKtOem())
		{
			// event button
			Button eventButton = new Button(context, null, android.R.attr.textAppearanceButton);
			eventButton.setId(11210411);
			eventButton.setBackgroundColor(Color.TRANSPARENT);
			eventButton.setClickable(true);
			eventButton.setTextColor(res.getColorStateList(R.color.mint_title_btn_text));
			eventButton.setText(context.getString(R.string.RS_EVENT));
			eventButton.setGravity(Gravity.CENTER);
			eventButton.setTypeface(FontConfig.getTypeface(1));
			
			eventButton.setBackgroundResource(R.drawable.common_prearrow_btn);
			eventButton.setOnClickListener( new EventClickListener(this) );
			// At a density of 2.0 this gives a minimum width of 96 pixels, and the 8 dp margins
			// below come to 16 pixels.
			eventButton.setMinWidth( (int)(dm.density * 48) );
			eventButton.setPadding(ScreenUtil.scaleDpToPixels(10), 0, ScreenUtil.scaleDpToPixels(4), 0);

            RelativeLayout.LayoutParams eventParms = new RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT, android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);			
            eventParms.setMargins((int)(dm.density * 8), (int)(dm.density * 8), 0, (int)(dm.density * 8));
            eventParms.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            eventParms.addRule(RelativeLayout.CENTER_VERTICAL);
            
			addView(eventButton, eventParms);
		}
		else
		{
			ToggleIconButton button = new ToggleIconButton(context);
			
			// With a set to 1, ToggleIconButton tints the icon with a color filter on touch
			// instead of swapping bitmaps. d is the bitmap it shows, which is the gray variant for
			// the generic OEM.
			a_2 state = new a_2();
			state.a = 1;
			state.d = ValueHolder.loadBitmapResource(ValueHolder.isGenericOem() ? R.drawable.common_prearrow_gray : R.drawable.common_prearrow);
			
			button.setState(state);			
			// The left control gets this same id in both branches, whichever type was built.
			button.setId(11210411);
			button.setBackgroundColor(Color.TRANSPARENT);
			button.setClickable(true);			
			button.setPadding(0, 0, 0, 0);
			button.setOnClickListener( new HomeClickListener(this) );

            int width, height;
            // Generic and Hdpro OEMs get a 32 by 40 dp box and all others get 24 by 24; at a
            // density of 1.5 the larger box becomes 48 by 60 pixels.
            if (ValueHolder.isGenericOem() || ValueHolder.isHdproOem())
            {
            	width = 32;
            	height = 40;
            }
            else
            {
            	width = 24;
            	height = 24;
            }
			
            RelativeLayout.LayoutParams homeParms = new RelativeLayout.LayoutParams(((int)(width * dm.density)), ((int)(height * dm.density)));			            
            // The 14.5 dp left margin is truncated, for example 21.75 becomes 21 pixels at density
            // 1.5.
            homeParms.setMargins((int)(14.5 * dm.density), 0, 0, 0);
            homeParms.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            homeParms.addRule(RelativeLayout.CENTER_VERTICAL);
			
			addView(button, homeParms);
		}
		
		
		// The right control follows the same OEM split as the left one.
		if (ValueHolder.isKtOem())
		{			
			// search button
			Button searchButton = new Button(context, null, android.R.attr.textAppearanceButton);
			searchButton.setId(11210412);
			searchButton.setBackgroundColor(Color.TRANSPARENT);
			searchButton.setClickable(true);
			searchButton.setTextColor(res.getColorStateList(R.color.mint_title_btn_text));
			searchButton.setText(context.getString(R.string.RS_SEARCH));
			searchButton.setGravity(Gravity.CENTER);
			searchButton.setTypeface(FontConfig.getTypeface(1));
			
			searchButton.setBackgroundResource(R.drawable.common_title_btn);
			searchButton.setOnClickListener( new SearchClickListener(this) );
			searchButton.setMinWidth( (int)(dm.density * 48) );
			searchButton.setPadding(ScreenUtil.scaleDpToPixels(4), 0, ScreenUtil.scaleDpToPixels(4), 0);

            RelativeLayout.LayoutParams searchParms = new RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT, android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);			
            // These margins mirror the event button's: 8 dp at top, bottom and right, and none on
            // the left.
            searchParms.setMargins(0, (int)(dm.density * 8), (int)(dm.density * 8), (int)(dm.density * 8));
            searchParms.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            searchParms.addRule(RelativeLayout.CENTER_VERTICAL);
            
			addView(searchButton, searchParms);
		}
		else
		{
			ToggleIconButton button = new ToggleIconButton(context);
			
			a_2 state = new a_2();
			state.a = 1;
			// Same icon setup as the left control, using the search bitmap with no OEM-specific
			// variant.
			state.d = ValueHolder.loadBitmapResource(R.drawable.common_search);
			
			button.setState(state);			
			button.setId(11210412);
			button.setBackgroundColor(Color.TRANSPARENT);
			button.setClickable(true);
			button.setPadding(0, 0, 0, 0);
			button.setOnClickListener( new SearchIconClickListener(this) );

            // Always 36 by 40 dp, unlike the left icon, whose size depends on the OEM.
            RelativeLayout.LayoutParams searchParms = new RelativeLayout.LayoutParams(((int)(36 * dm.density)), ((int)(40 * dm.density)));
            searchParms.setMargins(0, 0, (int)(14.5 * dm.density), 0);
            searchParms.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            searchParms.addRule(RelativeLayout.CENTER_VERTICAL);
			
			addView(button, searchParms);
		}
	}

	/**
	 * Can be called at any time, since the click listeners read the field on each click; passing
	 * null silences the buttons.
	 */
	public final void setListener(TitleBarListener listener)
	{
		this.listener = listener;
	}

}
