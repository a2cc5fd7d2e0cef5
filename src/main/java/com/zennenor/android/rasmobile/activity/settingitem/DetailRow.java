/*
 * Makes a list row show a title on the left and a detail text on the right. The constructor
 * replaces the title's fill-width params from ListRow with wrap-content ones, keeping its margins,
 * so the detail view has room to its right.
 */
package com.zennenor.android.rasmobile.activity.settingitem;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennenor.android.rasmobile.activity.typeface.FontConfig;
import com.zennenor.android.rasmobile.util.ScreenUtil;

public final class DetailRow extends ListRow {

	private TextView detailView = null;

	public DetailRow(Context context) {
		super(context);

		LayoutParams oldParams = (LayoutParams) getTitleView().getLayoutParams();
		LayoutParams layoutParams = new LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Copies the margins ListRow gave the title so the indent stays the same after the params
		// are swapped.
		layoutParams.setMargins(oldParams.leftMargin, oldParams.topMargin, oldParams.rightMargin,
				oldParams.bottomMargin);
		layoutParams.addRule(CENTER_VERTICAL);
		layoutParams.addRule(ALIGN_PARENT_LEFT);
		getTitleView().setLayoutParams(layoutParams);
		getTitleView().setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

		detailView = new TextView(context, null, android.R.attr.textAppearanceLarge);
		detailView.setTypeface(FontConfig.getTypeface(0));
		detailView.setTextColor(Color.rgb(1, 1, 1));

		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		detailView.setLayoutParams(params);
		detailView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		// These params were already set on the view, so the margins and rules added here still
		// apply to it at layout time.
		params.setMargins(ScreenUtil.scaleDpToPixels(0), ScreenUtil.scaleDpToPixels(6), ScreenUtil.scaleDpToPixels(16), ScreenUtil.scaleDpToPixels(0));
		params.addRule(CENTER_VERTICAL);
		// Sits right of the title by its id and is pinned to the parent's right edge, so it fills
		// the space the title leaves.
		params.addRule(RIGHT_OF, getTitleView().getId());
		params.addRule(ALIGN_PARENT_RIGHT);
		addView(detailView);
	}

	/**
	 * Gives the same view as getTitleView.
	 */
	public final TextView getTitleView2() {
		return getTitleView();
	}

	public final TextView getDetailView() {
		return detailView;
	}
}
