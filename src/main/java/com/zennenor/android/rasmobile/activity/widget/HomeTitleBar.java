/*
 * Extends CenteredLabel with a left-hand button whose form depends on ValueHolder.isKtOem(). When
 * it is true, the button is a text Button with a background drawable, wired to
 * FirstActionClickListener. Otherwise it is an icon ToggleIconButton, wired to
 * SecondActionClickListener. Both forms get the same id, so a lookup by id finds whichever was
 * built. When isGenericOem() is true, the constructor also recolors the view with id 11210112.
 */
package com.zennenor.android.rasmobile.activity.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennenor.android.rasmobile.ValueHolder;
import com.zennenor.android.rasmobile.activity.typeface.FontConfig;
import com.zennenor.android.rasmobile.util.ScreenUtil;
import com.siemens.android.ras.R;

public final class HomeTitleBar extends CenteredLabel {
	
	ActionCallback listener = null;
	
	public final void setListener(ActionCallback l) {
		listener = l;
	}
	
	public HomeTitleBar(Context context) {
		super(context);

		RelativeLayout.LayoutParams lpfrontbutton = null;
		final Resources r = getResources();
		final DisplayMetrics dm = r.getDisplayMetrics();
		
		// Left button
		if (ValueHolder.isKtOem()) {
			Button toggleb = new Button(context, null, android.R.attr.textAppearanceButton);
			toggleb.setId(11210212);
			toggleb.setBackgroundColor(Color.TRANSPARENT);
			toggleb.setClickable(true);
			toggleb.setTextColor(getResources().getColorStateList(R.color.mint_title_btn_text));
			toggleb.setText(context.getString(R.string.RS_HOME));
			toggleb.setGravity(Gravity.CENTER);
			toggleb.setTypeface(FontConfig.getTypeface(1));
			toggleb.setBackgroundResource(R.drawable.common_prearrow_btn);
			// Padding of 10 dp on the left and 4 dp on the right, with a minimum width of 48 dp.
			toggleb.setPadding(ScreenUtil.scaleDpToPixels(10), 0, ScreenUtil.scaleDpToPixels(4), 0);
			toggleb.setMinWidth(ScreenUtil.scaleDpToPixels(48));
			toggleb.setOnClickListener(new FirstActionClickListener(this));
			
			lpfrontbutton = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// Margins use dm.density directly: at density 2, 8 dp becomes 16 pixels on the left,
			// top and bottom.
			lpfrontbutton.setMargins((int) (8 * dm.density), (int) (8 * dm.density), 0, (int) (8 * dm.density));
			lpfrontbutton.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			lpfrontbutton.addRule(RelativeLayout.CENTER_VERTICAL);
			
			this.addView(toggleb, lpfrontbutton);
			
		} else {
			ToggleIconButton toggleb = new ToggleIconButton(context);

			com.parse.a.b.a_2 state = new com.parse.a.b.a_2();

			state.a = 1;

			state.d = ValueHolder.loadBitmapResource(R.drawable.common_prearrow);

			toggleb.setState(state);

			toggleb.setId(11210212);
			toggleb.setBackgroundColor(Color.TRANSPARENT);
			toggleb.setClickable(true);
			toggleb.setPadding(0, 0, 0, 0);
			toggleb.setOnClickListener(new SecondActionClickListener(this));

			// The icon box is 32 by 40 dp when isGenericOem() or isHdproOem() is true, otherwise
			// 24 by 24; at density 2 that is 64 by 80 or 48 by 48 pixels.
			lpfrontbutton = new RelativeLayout.LayoutParams(
					(int) ((ValueHolder.isGenericOem() || ValueHolder.isHdproOem()) ? (32 * dm.density)
							: (24 * dm.density)),
					(int) ((ValueHolder.isGenericOem() || ValueHolder.isHdproOem()) ? (40 * dm.density) : (24 * dm.density)));
			// Truncated to whole pixels: at density 1.5, 14.5 dp gives 21.75, which becomes 21.
			lpfrontbutton.setMargins((int) (14.5 * dm.density), 0, 0, 0);
			lpfrontbutton.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			lpfrontbutton.addRule(RelativeLayout.CENTER_VERTICAL);

			this.addView(toggleb, lpfrontbutton);
		}
		
		if (ValueHolder.isGenericOem()) {
			final int textColor = ValueHolder.getThemeColor(11210211);
			
			// Searched within this bar's view hierarchy. The cast assumes a TextView, and a
			// missing id leaves the color unchanged.
			View v = findViewById(11210112);
			
			if (v != null) {
				((TextView) v).setTextColor(textColor);
			}
		}
	}
}
