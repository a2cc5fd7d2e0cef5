/*
 * Two stacked single-line text rows in a transparent vertical LinearLayout, each right-aligned and
 * vertically centered, with white text and a black shadow. OsdOverlay places the panel, sets its
 * row heights and text sizes through the two view fields, and fills the second row through
 * setSubtitle; nothing here writes text into the first row.
 */
package com.zennenor.android.rasmobile.activity.display;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennenor.android.rasmobile.activity.typeface.FontConfig;

final class OsdTextPanel extends LinearLayout {
	/**
	 * Package-private so OsdOverlay.applySize can replace their layout parameters and text sizes
	 * directly.
	 */
	TextView titleView = null;
	TextView subtitleView = null;
	public OsdTextPanel(Context context) {
		super(context);
		setBackgroundColor(Color.TRANSPARENT);
		setOrientation(VERTICAL);
		{
			final TextView view = new TextView(context);
			view.setBackgroundColor(Color.TRANSPARENT);
			view.setTypeface(FontConfig.getTypeface(0));
			view.setTextColor(Color.WHITE);
			view.setSingleLine();
			view.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			view.setShadowLayer(2F, 1F, 1F, Color.BLACK);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			addView(view, params);
			titleView = view;
		}
		{
			final TextView view = new TextView(context);
			view.setBackgroundColor(Color.TRANSPARENT);
			view.setTypeface(FontConfig.getTypeface(0));
			view.setTextColor(Color.WHITE);
			view.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			view.setSingleLine();
			view.setShadowLayer(2F, 1F, 1F, Color.BLACK);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			addView(view, params);
			subtitleView = view;
		}
	}
	public final void setSubtitle(String text) {
		subtitleView.setText(text);
	}
}
