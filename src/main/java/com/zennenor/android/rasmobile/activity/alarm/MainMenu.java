/*
 * Builds the main toolbar of five buttons (layout, camera, sound, PTZ and alarm output) and
 * exposes setters that enable or disable each one by the fixed id given in the constructor. Layout
 * and PTZ pass true together with a separate text colour list; camera and alarm pass false with
 * the plain colour. setLayoutItemChecked clicks the layout button first if it is selected, and
 * only then changes its enabled state.
 */
package com.zennenor.android.rasmobile.activity.alarm;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.zennenor.android.rasmobile.activity.widget.ButtonBar;
import com.zennenor.android.rasmobile.activity.widget.ButtonItem;
import com.siemens.android.ras.R;

public final class MainMenu extends ButtonBar {
	public MainMenu(Context context) {
		super(context);

		Resources resources = getResources();

		addTextButton(11213110, R.drawable.mint_p_menu_layout,
				true, resources.getString(R.string.RS_LAYOUT),
				R.color.mint_toolbar_btn_text_selectable);

		addTextButton(11213111,
				R.drawable.mint_p_menu_camera, false,
				resources.getString(R.string.RS_CAMERA),
				R.color.mint_toolbar_btn_text);

		// isAudioEnabled and setAudioEnabled look this button up by 11213112, the id it gets here.
		addSoundButton(resources.getString(R.string.RS_AUDIO));

		addTextButton(11213113,
				R.drawable.mint_p_menu_ptz,
				true, resources.getString(R.string.PTZ),
				R.color.mint_toolbar_btn_text_selectable);
		addTextButton(11213114, R.drawable.mint_p_menu_alarm,
				false, resources.getString(R.string.RS_ALARM_OUT),
				R.color.mint_toolbar_btn_text);

		// This fetches the same Resources again. It is used only to scale the 52 dp height and 10
		// dp text margin by density; for example, density 1.5 gives 78 px and 15 px.
		Resources res = getResources();
		DisplayMetrics metrics = res.getDisplayMetrics();
		int buttonHeight = (int)(52 * metrics.density);
		int textMargin = (int)(10 * metrics.density);
		layoutButtons(ViewGroup.LayoutParams.MATCH_PARENT,
				buttonHeight, textMargin);

		setBackgroundResource(R.drawable.live_p_menuback);
	}

	/**
	 * Hands callers the button registered under the PTZ id in the constructor, so they can read or
	 * change that ButtonItem directly.
	 */
	public final ButtonItem getPtzButton() {
		ButtonItem b5 = getButton(11213113);
		return b5;
	}

	/**
	 * Despite the name, the parameter sets the enabled state. A selected layout button is clicked
	 * while it still has its old enabled state, and only then is the new state applied.
	 */
	public final void setLayoutItemChecked(final boolean enable) {
		ButtonItem b1 = getButton(11213110);

		if (b1.isSelected()) {
			clickButton(11213110);
		}

		setButtonEnabled(11213110, enable);
	}

	public final void setCameraItemChecked(final boolean enable) {
		setButtonEnabled(11213111, enable);
	}

	/**
	 * Reports the sound button's current enabled flag, as last set through setAudioEnabled or by
	 * the bar itself.
	 */
	public final boolean isAudioEnabled() {
		ButtonItem menu = getButton(11213112);
		return menu.isEnabled();
	}

	public final void setAudioEnabled(final boolean enable) {
		setButtonEnabled(11213112, enable);
	}

	public final void setPtzItemChecked(final boolean enable) {
		setButtonEnabled(11213113, enable);
	}

	public final void setAlarmItemChecked(final boolean enable) {
		setButtonEnabled(11213114, enable);
	}
}
