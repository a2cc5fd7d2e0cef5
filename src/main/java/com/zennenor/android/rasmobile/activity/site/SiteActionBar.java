/*
 * Builds the action strip shown in place of a cell's info view: three labelled icon buttons (live,
 * play, edit) followed by an arrow button. Each button is wired to a listener that reaches the
 * cell through the shared ref at click time. Each button id is also the result code its listener
 * reports, and setEditHidden and setPlayHidden find the buttons by those ids. layoutButtons places
 * the children from the bar's width, both during construction and whenever the layout bounds
 * change.
 */
package com.zennenor.android.rasmobile.activity.site;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.zennenor.android.rasmobile.ValueHolder;
import com.zennenor.android.rasmobile.activity.typeface.BitmapCache;
import com.zennenor.android.rasmobile.activity.widget.ToggleIconButton;
import com.zennenor.android.rasmobile.util.ScreenUtil;
import com.zennenor.android.rasmobile.util.StringResources;
import com.siemens.android.ras.R;

public final class SiteActionBar extends FrameLayout {
	/**
	 * A single static cache serves every bar, so all bars request their drawables from the same
	 * place.
	 */
	private static BitmapCache iconProvider = new BitmapCache();
	/**
	 * Sets the left and right inset in dp, which is also the arrow button's width. The value is 24
	 * when either OEM check holds, and 18 otherwise.
	 */
	private static final int buttonWidthDp = ValueHolder.isGenericOem() ||ValueHolder.isHdproOem() ? 24 : 18;

	public SiteActionBar(Context context, SiteCellRef itemRef) {
		super(context);
		boolean oemLayout = ValueHolder.isGenericOem() || ValueHolder.isHdproOem();
		ref = itemRef;

		FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		this.setPadding(0, ScreenUtil.scaleDpToPixels(4), 0, ScreenUtil.scaleDpToPixels(4));
		this.setLayoutParams(layout);

		this.setBackgroundResource(R.drawable.list_cell_bg);

		this.setId(11211500);

		{
			ToggleIconButton live = new ToggleIconButton(context);
			com.parse.a.b.a_2 setting = new com.parse.a.b.a_2();
			setting.a = 1;
			if (oemLayout) {
				setting.h = Integer.MIN_VALUE;
			}
			setting.d = iconProvider.getBitmap(R.drawable.list_cell_btn_live);
			setting.i = true;
			setting.m = ValueHolder.getLiveLabel();
			setting.j = 0xffeeeeee;
			setting.k = 0xaabbbbbb;
			live.setState(setting);
			live.setId(11211511);
			live.setBackgroundColor(0);
			live.setClickable(true);
			live.setOnClickListener(new LiveClickListener(this));

			this.addView(live, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT));
		}

		{
			ToggleIconButton settings = new ToggleIconButton(context);
			com.parse.a.b.a_2 setting = new com.parse.a.b.a_2();
			setting.a = 1;
			if (oemLayout) {
				setting.h = Integer.MIN_VALUE;
			}
			setting.d = iconProvider.getBitmap(R.drawable.list_cell_btn_play);
			setting.i = true;
			setting.m = ValueHolder.getSearchLabel();
			setting.j = 0xffeeeeee;
			setting.k = 0xaabbbbbb;
			settings.setState(setting);
			settings.setId(11211512);
			settings.setBackgroundColor(0);
			settings.setClickable(true);
			settings.setOnClickListener(new PlayClickListener(this));
			this.addView(settings, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT));
		}

		{
			ToggleIconButton settings = new ToggleIconButton(context);
			com.parse.a.b.a_2 setting = new com.parse.a.b.a_2();
			setting.a = 1;
			if (oemLayout) {
				setting.h = Integer.MIN_VALUE;
			}
			setting.d = iconProvider.getBitmap(R.drawable.list_cell_btn_edit);
			setting.i = true;
			setting.m = StringResources.getString(R.string.RS_EDIT);
			setting.j = 0xffeeeeee;
			setting.k = 0xaabbbbbb;
			settings.setState(setting);
			settings.setId(11211514);
			settings.setBackgroundColor(0);
			settings.setClickable(true);
			settings.setOnClickListener(new EditClickListener(this));
			this.addView(settings, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT));

		}

		{
			// The arrow button gets no label or colors, and it must remain the last child added,
			// because layoutButtons pins the last child to the right edge.
			ToggleIconButton settings = new ToggleIconButton(context);
			com.parse.a.b.a_2 state = new com.parse.a.b.a_2();
			state.a = 1;
			if (oemLayout) {
				state.h = Integer.MIN_VALUE;
			}
			state.d = iconProvider.getBitmap(R.drawable.list_cell_arrow);
			settings.setState(state);
			settings.setId(11211515);
			settings.setBackgroundColor(0);
			settings.setClickable(true);
			settings.setOnClickListener(new ArrowClickListener(this));
			this.addView(settings, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT));

		}

		// This first pass runs while getWidth() is still 0, so the buttons get their real
		// positions from onLayout once the bar has been sized.
		layoutButtons();

	}

	public void setEditHidden(boolean value) {
		// When value is true, the button becomes INVISIBLE rather than GONE. It stays a child at
		// its computed position but is not shown.
		View bc = this.findViewById(11211514);
		if (bc != null)
			bc.setVisibility(value ? View.INVISIBLE : View.VISIBLE);
	}
	
	public void setPlayHidden(boolean value) {
		View bc = this.findViewById(11211512);
		if (bc != null)
			bc.setVisibility(value ? View.INVISIBLE : View.VISIBLE);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// Buttons are repositioned only when the bounds changed. This happens before
		// super.onLayout so that the new margins are used in this same pass.
		if (changed) {
			layoutButtons();
		}
		super.onLayout(changed, left, top, right, bottom);
	}

	// Spreads the buttons evenly across the width; the last one (arrow) is pinned to the right.
	private void layoutButtons() {

		int buttonWidth = ScreenUtil.scaleDpToPixels(80);
		int buttonMargin = ScreenUtil.scaleDpToPixels(buttonWidthDp);

		int width = this.getWidth();
		int num = this.getChildCount();
		// quarter is the number of evenly spaced buttons, which is every child except the arrow.
		// It must stay above zero, so the bar needs at least two children; with the four added in
		// the constructor it is 3.
		int quarter = num - 1;

		// Example at density 1 without the OEM checks, with width 400: gap = (400 - 36) / 3 = 121,
		// margin = (121 - 80) >> 1 = 20, lastmargin = 364 - 363 = 1. The first offset is then 18 +
		// 1 + 20 = 39, so the buttons start at 39, 159 and 279, and the 18 px arrow fills 382 to
		// 400.
		int gap = (width - (buttonMargin << 1)) / quarter;
		int margin = (gap - buttonWidth) >> 1;
		// lastmargin is the remainder lost by the integer division above, added once to the first
		// button's offset.
		int lastmargin = (width - (buttonMargin << 1)) - quarter * gap;

		int nextMargin = buttonMargin + lastmargin + margin;

		for (int i = 0; i < num; i++) {
			View c = this.getChildAt(i);

			FrameLayout.LayoutParams layout = (LayoutParams) c.getLayoutParams();
			layout.setMargins(0, 0, 0, 0);
			if (i + 1 == num) {
				layout.leftMargin = 0;
				layout.gravity = Gravity.RIGHT|Gravity.CENTER_VERTICAL;
				layout.width = ScreenUtil.scaleDpToPixels(buttonWidthDp);
			} else {
				layout.leftMargin = nextMargin;
				layout.gravity = Gravity.LEFT|Gravity.CENTER_VERTICAL;
				layout.width = ScreenUtil.scaleDpToPixels(80);
				nextMargin += margin + margin + buttonWidth;
			}

			c.setLayoutParams(layout);
		}
	}
	
	/**
	 * Reference to the owning cell. The button listeners read it on every click and do nothing
	 * while it is null.
	 */
	SiteCellRef ref = null;
	
	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
	}
	
}
