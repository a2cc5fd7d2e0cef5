/*
 * Four-button bar for choosing grid layouts, with each button enabled or disabled from one integer
 * layout mode. setLayoutMode stores the mode and applies it. setLayoutVisible either reapplies the
 * stored mode or applies mode 0 without overwriting the stored value. getButtonStates reads the
 * four enabled flags back, in the order the buttons were added.
 */
package com.zennenor.android.rasmobile.activity.alarm;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.zennenor.android.rasmobile.ValueHolder;
import com.zennenor.android.rasmobile.activity.widget.ButtonBar;
import com.zennenor.android.rasmobile.activity.widget.ButtonItem;
import com.siemens.android.ras.R;

public class LayoutMenu extends ButtonBar {
	private static final String LOG_TAG = LayoutMenu.class.getSimpleName();

	private int layoutMode = 0;

	public LayoutMenu(Context context) {
		super(context);

		addButton(11213210,
				R.drawable.mint_p_layout_1x1);
		addButton(11213211,
				R.drawable.mint_p_layout_2x2);
		addButton(11213212,
				R.drawable.mint_p_layout_3x3);
		addButton(11213213,
				R.drawable.mint_p_layout_4x4);

		Resources resources = getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// Height and text margin are given in dp and scaled by screen density. For example,
		// density 2.0 gives 96 px and 36 px, and the int cast truncates any fraction.
		int buttonHeight = (int)(48 * metrics.density);
		int textMargin = (int)(18 * metrics.density);
		layoutButtons(ViewGroup.LayoutParams.MATCH_PARENT, buttonHeight, textMargin);

		setBackgroundResource(R.drawable.live_p_submenubback);
	}

	private void applyLayoutMode(final int layoutMode) {
		// The thresholds come from ValueHolder.square with arguments 3, 2 and 1, tested in that
		// order. The first test that layoutMode passes sets how many leading buttons are on: four,
		// three or two. A mode equal to square(1) enables only the first button; anything else
		// disables all four.
		if (ValueHolder.square(3) < layoutMode) {
			setButtonEnabled(11213210, true);
			setButtonEnabled(11213211, true);
			setButtonEnabled(11213212, true);
			setButtonEnabled(11213213, true);
		} else if (ValueHolder.square(2) < layoutMode) {
			setButtonEnabled(11213210, true);
			setButtonEnabled(11213211, true);
			setButtonEnabled(11213212, true);
			setButtonEnabled(11213213, false);
		} else if (ValueHolder.square(1) < layoutMode) {
			setButtonEnabled(11213210, true);
			setButtonEnabled(11213211, true);
			setButtonEnabled(11213212, false);
			setButtonEnabled(11213213, false);
		} else if (ValueHolder.square(1) == layoutMode) {
			setButtonEnabled(11213210, true);
			setButtonEnabled(11213211, false);
			setButtonEnabled(11213212, false);
			setButtonEnabled(11213213, false);
		} else {
			setButtonEnabled(11213210, false);
			setButtonEnabled(11213211, false);
			setButtonEnabled(11213212, false);
			setButtonEnabled(11213213, false);
		}
	}

	/**
	 * Passing false applies 0 but leaves the stored layoutMode unchanged, so a later call with
	 * true restores the earlier enabled pattern.
	 */
	public final void setLayoutVisible(final boolean available) {
		if (available) {
			applyLayoutMode(layoutMode);
		} else {
			applyLayoutMode(0);
		}
	}

	/**
	 * Index 0 to 3 of the result follow the order in which the constructor added the buttons.
	 */
	public final boolean[] getButtonStates() {
		ButtonItem b1 = getButton(11213210);
		ButtonItem b2 = getButton(11213211);
		ButtonItem b3 = getButton(11213212);
		ButtonItem b4 = getButton(11213213);

		return new boolean[] {
				b1.isEnabled(), b2.isEnabled(), b3.isEnabled(), b4.isEnabled()
		};
	}

	/**
	 * The mode is stored before it is applied, which lets setLayoutVisible(true) reapply it later.
	 */
	public final void setLayoutMode(final int layoutMode) {
		this.layoutMode = layoutMode;
		applyLayoutMode(this.layoutMode);
	}
}
