/*
 * Base list row: a single large title inside a row at least 66 dp tall, with a selector
 * background. DetailRow builds on it and swaps the title's layout params.
 */
package com.zennenor.android.rasmobile.activity.settingitem;

import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennenor.android.rasmobile.activity.typeface.FontConfig;
import com.zennenor.android.rasmobile.util.ScreenUtil;
import com.siemens.android.ras.R;

public class ListRow extends RelativeLayout {

	private TextView titleView;

	public ListRow(Context context) {
		// The third argument is a default style attribute.
		super(context, null, android.R.attr.listPreferredItemHeight);

		setMinimumHeight(ScreenUtil.scaleDpToPixels(66));
		setBackgroundResource(R.drawable.mint_list_selector_background);
		
		setPadding(ScreenUtil.scaleDpToPixels(0), ScreenUtil.scaleDpToPixels(2), ScreenUtil.scaleDpToPixels(0), ScreenUtil.scaleDpToPixels(2));
		
		titleView = new TextView(context, null, android.R.attr.textAppearanceLarge);
		// DetailRow places its detail view RIGHT_OF this id.
		titleView.setId(1000);
		titleView.setTypeface(FontConfig.getTypeface(0));
		titleView.setTextColor(Color.rgb(1, 1, 1));
		
		// Margins and the centring rule are added after setLayoutParams; the same params object is
		// held by the view, so they still apply.
		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		titleView.setLayoutParams(params);
		params.setMargins(ScreenUtil.scaleDpToPixels(16), ScreenUtil.scaleDpToPixels(6), ScreenUtil.scaleDpToPixels(0), ScreenUtil.scaleDpToPixels(0));
		params.addRule(CENTER_VERTICAL);
		addView(titleView);
	}

	public final TextView getTitleView() {
		return titleView;
	}
}
