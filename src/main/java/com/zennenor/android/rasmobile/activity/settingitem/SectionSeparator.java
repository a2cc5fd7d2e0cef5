/*
 * Builds a grey section heading with one small teal title. The solid colour set last replaces the
 * dark header background set earlier, since each call replaces the background.
 */
package com.zennenor.android.rasmobile.activity.settingitem;

import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennenor.android.rasmobile.activity.typeface.FontConfig;
import com.zennenor.android.rasmobile.util.ScreenUtil;

public final class SectionSeparator extends RelativeLayout {
	
	private TextView titleView;
	
	public SectionSeparator(Context context) {
		super(context, null, android.R.attr.listSeparatorTextViewStyle);

		ScreenUtil.getPaddingWidth();
		ScreenUtil.getPaddingHeight();
		
		// A minimum height of 0 lets the bar shrink to its title plus 2 dp padding above and
		// below.
		setMinimumHeight(0);
		setBackgroundResource(android.R.drawable.dark_header);
		
		setPadding(ScreenUtil.scaleDpToPixels(0), ScreenUtil.scaleDpToPixels(2), ScreenUtil.scaleDpToPixels(0), ScreenUtil.scaleDpToPixels(2));
		
		titleView = new TextView(context, null, android.R.attr.textAppearanceSmall);
		// getTitleView hands out the view directly; this id is not looked up anywhere here.
		titleView.setId(2789);
		
		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		titleView.setLayoutParams(params);
		params.setMargins(ScreenUtil.scaleDpToPixels(4), ScreenUtil.scaleDpToPixels(6), ScreenUtil.scaleDpToPixels(0), ScreenUtil.scaleDpToPixels(0));
		params.addRule(CENTER_VERTICAL);
		
		addView(titleView);
		
		titleView.setTypeface(FontConfig.getTypeface(0));
		titleView.setTextColor(Color.rgb(0, 168, 180));
		// Overrides the background resource set above.
		setBackgroundColor(Color.rgb(209, 209, 209));
	}

	public final TextView getTitleView() {
		return titleView;
	}
}
