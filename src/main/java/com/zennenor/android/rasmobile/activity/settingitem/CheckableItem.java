/*
 * Turns a two-line list item into a Checkable one by putting a check box at its left edge and
 * shifting the title to the right of it. The box takes no clicks or focus, so only setChecked and
 * toggle on this item change its state. All Checkable calls are passed through to the box.
 */
package com.zennenor.android.rasmobile.activity.settingitem;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.widget.Button;
import android.widget.Checkable;
import android.widget.RelativeLayout;

import com.zennenor.android.rasmobile.activity.typeface.FontConfig;
import com.zennenor.android.rasmobile.activity.widget.CheckableButton;
import com.siemens.android.ras.R;

public class CheckableItem extends TwoLineItem implements Checkable {
	
	private CheckableButton checkBox;

	static {
		CheckableItem.class.getSimpleName();
	}
	
	public CheckableItem(Context context) {
		super(context);

		DisplayMetrics dm = context.getResources().getDisplayMetrics();

		// 28 by 29 dp, a 10 dp left margin, centred vertically.
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams((int)(28 * dm.density), (int)(29 * dm.density));
		rl.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rl.addRule(RelativeLayout.CENTER_VERTICAL);
		rl.setMargins((int)(10*dm.density), 0, 0, 0);
		
		checkBox = new CheckableButton(context);
		checkBox.setLayoutParams(rl);
		checkBox.setBackgroundColor(Color.TRANSPARENT);
		checkBox.setBackgroundResource(R.drawable.mint_check_box);
		checkBox.setTypeface(FontConfig.getTypeface(0));
		checkBox.setTextColor(Color.BLACK);
		checkBox.setId(1020);
		// Not clickable or focusable, so taps and focus stay with the row itself.
		checkBox.setClickable(false);
		checkBox.setFocusable(false);
		
		((RelativeLayout.LayoutParams)this.titleView.getLayoutParams()).addRule(RelativeLayout.RIGHT_OF, checkBox.getId());
		setBackgroundColor(Color.WHITE);
		addView(checkBox);
	}

	public final Button getCheckBox() {
		return checkBox;
	}

	/**
	 * Reports false while no box exists.
	 */
	@Override
	public boolean isChecked() {
		if (checkBox != null) {
			return checkBox.isChecked();
		}
		return false;
	}

	@Override
	public void setChecked(boolean checked) {
		if (checkBox != null) {
			checkBox.setChecked(checked);
		}
	}

	@Override
	public void toggle() {
		if (checkBox != null) {
			checkBox.toggle();
		}
	}
}
