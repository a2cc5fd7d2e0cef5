/*
 * Extends CenteredLabel with a button on each side, and ValueHolder.isKtOem() picks the form of
 * both: text Buttons labeled from string resources, or ToggleIconButton icons. The left button
 * calls onEvent and the right one calls onSearch on the TitleBarListener given to setListener.
 * They do this through CancelClickListener or BackClickListener and through FilterClickListener or
 * SearchClickListener2, and each does nothing while no listener is set. Each side keeps one id
 * across both forms, so a lookup by id works either way.
 */
package com.zennenor.android.rasmobile.activity.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.zennenor.android.rasmobile.ValueHolder;
import com.zennenor.android.rasmobile.activity.typeface.FontConfig;
import com.zennenor.android.rasmobile.util.ScreenUtil;
import com.siemens.android.ras.R;

public final class SearchTitleBar extends CenteredLabel {
	/**
	 * Package-visible so the four click listeners can read it at click time; a replacement takes
	 * effect on the next click.
	 */
	TitleBarListener listener = null;
	
	public final void setListener(TitleBarListener l) {
		listener = l;
	}
	
	public SearchTitleBar(Context context) {
		super(context);
		
		final Resources r = getResources();
		final DisplayMetrics dm = r.getDisplayMetrics();
		
		RelativeLayout.LayoutParams lpfrontbutton = null;
		//Left button
		if (ValueHolder.isKtOem()) {
			Button toggleb = new Button(context, null, android.R.attr.textAppearanceButton);
			toggleb.setId(11210311);
			toggleb.setBackgroundColor(Color.TRANSPARENT);
			toggleb.setClickable(true);
			toggleb.setTextColor(r.getColorStateList(R.color.mint_title_btn_text));
			toggleb.setText(context.getString(R.string.RS_CANCEL));
			toggleb.setGravity(Gravity.CENTER);
			toggleb.setTypeface(FontConfig.getTypeface(1));
			toggleb.setBackgroundResource(R.drawable.common_title_btn);
			toggleb.setOnClickListener(new CancelClickListener(this));
			
			// A minimum width of 48 dp: at density 2, even a short label gets 96 pixels.
			toggleb.setMinWidth((int)(48 * dm.density));
			toggleb.setPadding(ScreenUtil.scaleDpToPixels(4), 0, ScreenUtil.scaleDpToPixels(4), 0);
			lpfrontbutton = 
					new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// 8 dp on the left, top and bottom; the right margin stays 0.
			lpfrontbutton.setMargins((int)(8 * dm.density), (int)(8 * dm.density), 0,
					(int)(8 * dm.density));
			lpfrontbutton.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			lpfrontbutton.addRule(RelativeLayout.CENTER_VERTICAL);
			this.addView(toggleb, lpfrontbutton);
		} else {
			ToggleIconButton toggleb = new ToggleIconButton(context);
			
			com.parse.a.b.a_2 state = new com.parse.a.b.a_2();
			
			state.a = 1;
			// The gray arrow is used when isGenericOem() is true; otherwise the plain arrow.
			if (ValueHolder.isGenericOem()) {
				state.d = ValueHolder.loadBitmapResource(R.drawable.common_prearrow_gray);
			} else {
				state.d = ValueHolder.loadBitmapResource(R.drawable.common_prearrow);
			}
			
			toggleb.setState(state);

			toggleb.setId(11210311);
			toggleb.setBackgroundColor(Color.TRANSPARENT);
			toggleb.setClickable(true);
			toggleb.setPadding(0, 0, 0, 0);
			toggleb.setOnClickListener(new BackClickListener(this));
			
			// The same choice as HomeTitleBar's icon: 32 by 40 dp when isGenericOem() or
			// isHdproOem() is true, otherwise 24 by 24.
			lpfrontbutton = 
					new RelativeLayout.LayoutParams((int)((ValueHolder.isGenericOem() || ValueHolder.isHdproOem()) ? (32 * dm.density) : 
						(24 * dm.density)),
					(int)((ValueHolder.isGenericOem() || ValueHolder.isHdproOem()) ? (40 * dm.density) : (24 * dm.density)));
			lpfrontbutton.setMargins((int)(14.5 * dm.density), 0, 0,
					0);
			lpfrontbutton.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			lpfrontbutton.addRule(RelativeLayout.CENTER_VERTICAL);
			this.addView(toggleb, lpfrontbutton);
		}
		
		
		//Right Button
		if (ValueHolder.isKtOem()) {
			Button searchb = new Button(context, null, android.R.attr.textAppearanceButton);
			searchb.setId(11210312);
			searchb.setBackgroundColor(Color.TRANSPARENT);
			searchb.setClickable(true);
			searchb.setTextColor(r.getColorStateList(R.color.mint_title_btn_text));
			searchb.setGravity(Gravity.CENTER);
			searchb.setText(context.getString(R.string.RS_FILTER));
			searchb.setTypeface(FontConfig.getTypeface(1));
			searchb.setBackgroundResource(R.drawable.common_title_btn);
			searchb.setOnClickListener(new FilterClickListener(this));
			
			searchb.setMinWidth((int)(48 * dm.density));
			searchb.setPadding(ScreenUtil.scaleDpToPixels(4), 0, ScreenUtil.scaleDpToPixels(4), 0);
			// A fresh LayoutParams is assigned, so reusing the variable leaves the left button's
			// layout untouched.
			lpfrontbutton = 
					new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// Mirrors the left button's margins onto the right side.
			lpfrontbutton.setMargins(0, (int)(8 * dm.density), (int)(8 * dm.density),
					(int)(8 * dm.density));
			lpfrontbutton.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			lpfrontbutton.addRule(RelativeLayout.CENTER_VERTICAL);
			this.addView(searchb, lpfrontbutton);
		} else {
			ToggleIconButton toggleb = new ToggleIconButton(context);
			
			com.parse.a.b.a_2 state = new com.parse.a.b.a_2();
			
			state.a = 1;
			state.d = ValueHolder.loadBitmapResource(R.drawable.common_search);
			
			toggleb.setState(state);

			toggleb.setId(11210312);
			toggleb.setBackgroundColor(Color.TRANSPARENT);
			toggleb.setClickable(true);
			toggleb.setPadding(0, 0, 0, 0);
			toggleb.setOnClickListener(new SearchClickListener2(this));
			lpfrontbutton = 
					new RelativeLayout.LayoutParams((int)(36 * dm.density), (int)(40 * dm.density));
			// A right margin of 14.5 dp, truncated to whole pixels like the left icon's.
			lpfrontbutton.setMargins(0, 0, (int)(14.5 * dm.density),
					0);
			lpfrontbutton.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			lpfrontbutton.addRule(RelativeLayout.CENTER_VERTICAL);
			this.addView(toggleb, lpfrontbutton);
		}
	}
}
