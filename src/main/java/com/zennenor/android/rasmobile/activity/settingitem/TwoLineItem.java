/*
 * Base list item with a large title and a small subtitle under it, at least 66 dp tall with a
 * selector background. The title is protected so subclasses such as CheckableItem can add layout
 * rules to it, and the subtitle is positioned relative to the title's id. Neither text takes
 * focus, so the row handles focus and clicks.
 */
package com.zennenor.android.rasmobile.activity.settingitem;

import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennenor.android.rasmobile.activity.typeface.FontConfig;
import com.zennenor.android.rasmobile.util.ScreenUtil;
import com.siemens.android.ras.R;

public class TwoLineItem extends RelativeLayout {

	/**
	 * Protected, not private, so subclasses can change its layout params directly.
	 */
	protected TextView titleView;
	private TextView subtitleView;

	public TwoLineItem(Context context) {
		super(context, null, android.R.attr.listPreferredItemHeight);

		setPadding(ScreenUtil.scaleDpToPixels(0), ScreenUtil.scaleDpToPixels(2), ScreenUtil.scaleDpToPixels(0), ScreenUtil.scaleDpToPixels(2));

		setMinimumHeight(ScreenUtil.scaleDpToPixels(66f));
		setBackgroundResource(R.drawable.mint_list_selector_background);

		titleView = new TextView(context, null, android.R.attr.textAppearanceLarge);
		// The subtitle's BELOW and ALIGN_LEFT rules refer to this id.
		titleView.setId(1000);
		titleView.setTypeface(FontConfig.getTypeface(0));
		titleView.setTextColor(Color.rgb(1, 1, 1));

		LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		titleView.setLayoutParams(layoutParams);
		// Children that cannot take focus leave focus and presses to the row.
		titleView.setFocusable(false);
		titleView.setFocusableInTouchMode(false);
		layoutParams.setMargins(ScreenUtil.scaleDpToPixels(16), ScreenUtil.scaleDpToPixels(6), ScreenUtil.scaleDpToPixels(0), ScreenUtil.scaleDpToPixels(0));
		addView(titleView);

		subtitleView = new TextView(context, null, android.R.attr.textAppearanceSmall);
		subtitleView.setId(1010);
		subtitleView.setTypeface(FontConfig.getTypeface(0));
		subtitleView.setTextColor(Color.rgb(1, 1, 1));

		layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		subtitleView.setLayoutParams(layoutParams);
		subtitleView.setFocusable(false);
		subtitleView.setFocusableInTouchMode(false);
		addView(subtitleView);

		// Added after addView on the same params object, so they still apply at the next layout
		// pass.
		layoutParams.addRule(BELOW, titleView.getId());
		layoutParams.addRule(ALIGN_LEFT, titleView.getId());
	}

	public final TextView getTitleView() {
		return titleView;
	}

	public final TextView getSubtitleView() {
		return subtitleView;
	}
}
