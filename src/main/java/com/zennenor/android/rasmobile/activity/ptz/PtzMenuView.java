/*
 * Builds a bar of toggle buttons for the PTZ tools and turns long presses on the zoom, focus and
 * iris buttons into start and stop results. The constructor adds nine buttons, sizes them from the
 * screen and density, and becomes the touch and long-click listener of those six buttons only. A
 * long press sends the button id with REPEAT true to the selection listener and sets repeating;
 * the next up or cancel on one of them sends the id with REPEAT false and clears it. The
 * set...Active methods enable and show a group, or disable it and remove it from the layout.
 */
package com.zennenor.android.rasmobile.activity.ptz;

import java.util.Collection;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.zennenor.android.rasmobile.activity.common.ResultListener;
import com.zennenor.android.rasmobile.activity.widget.ButtonBar;
import com.zennenor.android.rasmobile.activity.widget.ButtonItem;
import com.zennenor.android.rasmobile.util.ScreenUtil;
import com.siemens.android.ras.R;

public class PtzMenuView extends ButtonBar implements View.OnLongClickListener, View.OnTouchListener {
	private static final String	TAG			= PtzMenuView.class.getSimpleName();

	/**
	 * True from the repeat start sent by onLongClick until the stop sent by onTouch; one flag is
	 * shared by all six repeat buttons.
	 */
	private boolean				repeating	= false;

	public PtzMenuView(Context context) {
		super(context);

		// The ids are also the codes the listener receives; each zoom, focus and iris pair shares
		// the same last argument.
		addToggleButton(11213310, R.drawable.mint_p_ptz_8arrow, true, 0);
		addToggleButton(11213330, R.drawable.mint_p_ptz_preset, false, 1);
		addToggleButton(11213331, R.drawable.mint_p_ptz_zoom_in, false, 2);
		addToggleButton(11213332, R.drawable.mint_p_ptz_zoom_out, false, 2);
		addToggleButton(11213333, R.drawable.mint_p_ptz_focus_in, false, 3);
		addToggleButton(11213334, R.drawable.mint_p_ptz_focus_out, false, 3);
		addToggleButton(11213335, R.drawable.mint_p_ptz_iris_close, false, 4);
		addToggleButton(11213336, R.drawable.mint_p_ptz_iris_open, false, 4);

		addToggleButton(11213337, R.drawable.mint_p_ptz_autofocus, false, 5);

		// Example at density 2: the edge space is 10 dp = 20 px, the button height 48 dp = 96 px.
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int width = ScreenUtil.isPortrait() ? ScreenUtil.getScreenWidth() : ScreenUtil.getScreenHeight();
		int edgeSpace = (int) (10 * metrics.density);
		int width2 = computeButtonWidth(width, getButtons().size(), edgeSpace);
		int height2 = (int) (48 * metrics.density);
		int h_spacing = (int) (10 * metrics.density);
		layoutButtons(width2, height2, h_spacing);

		setBackgroundResource(R.drawable.live_p_submenubback);

		// Only the six zoom, focus and iris buttons get this view as touch and long-click
		// listener; the arrow pad, preset and auto focus buttons are left as added.
		Collection<ButtonItem> buttons = getButtons();
		for (ButtonItem button : buttons) {
			int id = button.getId();

			// arrow pad, preset and auto focus do not repeat while held
			if (id == 11213310 || id == 11213330 || id == 11213337) {

			} else {
				// Long-clickable is needed for onLongClick to fire; focus in touch mode stays off
				// so the first tap is not spent on taking focus.
				button.setFocusableInTouchMode(false);
				button.setFocusable(true);
				button.setLongClickable(true);
				button.setOnTouchListener(this);
				button.setOnLongClickListener(this);
			}
		}
	}

	// Width needed for the enabled buttons plus both edge spaces.
	protected final int computeContentWidth() {
		// Starts from the two 10 dp edge spaces and adds 64 dp per enabled button, so disabled
		// ones take no room. Example at density 2 with three enabled: 40 + 3 × 128 = 424 px.
		int width = ScreenUtil.scaleDpToPixels(10) * 2;
		for (ButtonItem button : getButtons()) {
			if (button.isEnabled()) {
				width = ScreenUtil.scaleDpToPixels(64) + width;
			}
		}
		return width;
	}

	/**
	 * Keeps each button at 64 dp unless the width has room for every button at 64 dp plus two
	 * spacings; then ButtonBar's own computation decides. Example at density 2 with nine buttons:
	 * 9 × 128 + 2 × 20 = 1192 px, so a 1080 px screen gives 128 and a 1440 px screen defers to the
	 * superclass.
	 */
	@Override
	protected final int computeButtonWidth(int outerWidth, int buttonCount, int h_spacing) {
		int width2 = (int) (64 * getResources().getDisplayMetrics().density);

		int areaWidth = outerWidth;

		if (areaWidth > ((width2 * buttonCount) + (h_spacing * 2))) {
			return super.computeButtonWidth(outerWidth, buttonCount, h_spacing);
		} else {
			return width2;
		}
	}

	// ---------------------------------------------

	public final ButtonItem getArrowPad() {
		return getButton(11213310);
	}

	/**
	 * Enabled means VISIBLE and disabled means GONE, so a disabled button frees its space in the
	 * bar; the other set...Active methods follow the same rule for their ids.
	 */
	public final void setArrowPadActive(boolean enabled) {
				setButtonEnabled(11213310, enabled);
				setButtonVisibility(11213310, enabled ? View.VISIBLE : View.GONE);
	}

	// ---------------------------------------------

	public final ButtonItem getPresetButton() {
		return getButton(11213330);
	}

	public final void setPresetActive(boolean enabled) {
				setButtonEnabled(11213330, enabled);
				setButtonVisibility(11213330, enabled ? View.VISIBLE : View.GONE);
	}

	// ---------------------------------------------

	public final ButtonItem getZoomInButton() {
		return getButton(11213331);
	}

	public final ButtonItem getZoomOutButton() {
		return getButton(11213332);
	}

	/**
	 * Both zoom buttons always change together, as do the iris and focus pairs below.
	 */
	public final void setZoomActive(boolean enabled) {
				setButtonEnabled(11213331, enabled);
				setButtonEnabled(11213332, enabled);
				setButtonVisibility(11213331, enabled ? View.VISIBLE : View.GONE);
				setButtonVisibility(11213332, enabled ? View.VISIBLE : View.GONE);
	}

	// ---------------------------------------------

	public final ButtonItem getIrisOpenButton() {
		return getButton(11213336);
	}

	public final ButtonItem getIrisCloseButton() {
		return getButton(11213335);
	}

	public final void setIrisActive(boolean enabled) {
				setButtonEnabled(11213336, enabled);
				setButtonEnabled(11213335, enabled);
				setButtonVisibility(11213336, enabled ? View.VISIBLE : View.GONE);
				setButtonVisibility(11213335, enabled ? View.VISIBLE : View.GONE);

	}

	// ---------------------------------------------

	public final ButtonItem getFocusInButton() {
		return getButton(11213333);
	}

	public final ButtonItem getFocusOutButton() {
		return getButton(11213334);
	}

	public final void setFocusActive(boolean enabled) {
				setButtonEnabled(11213333, enabled);
				setButtonEnabled(11213334, enabled);
				setButtonVisibility(11213333, enabled ? View.VISIBLE : View.GONE);
				setButtonVisibility(11213334, enabled ? View.VISIBLE : View.GONE);
	}

	// ---------------------------------------------

	public final ButtonItem getAutoFocusButton() {
		return getButton(11213337);
	}

	public final void setAutoFocusActive(boolean enabled) {
				setButtonEnabled(11213337, enabled);
				setButtonVisibility(11213337, enabled ? View.VISIBLE : View.GONE);
	}

	// ---------------------------------------------

	@Override
	public boolean onLongClick(View v) {
		// Maps the six repeat buttons to codes 10 to 15; the code is only range-checked, so any of
		// those six starts a repeat, and every other id stays 0 and returns false.
		int id = v.getId();

		int arrowCode = 0;
		switch (id) {
		case 11213331: // zoom in
			arrowCode = 11;
			break;
		case 11213332: // zoom out
			arrowCode = 10;
			break;
		case 11213333: // focus in
			arrowCode = 12;
			break;
		case 11213334: // focus out
			arrowCode = 13;
			break;
		case 11213335: // iris close
			arrowCode = 14;
			break;
		case 11213336: // iris open
			arrowCode = 15;
			break;
		default:
			break;

		}

		// repeat codes lie in 10..19
		if (arrowCode >= 10 && arrowCode <= 19) {
			// The selection listener must be a ResultListener, or the cast throws; the result
			// carries the button id, not the code.
			if (getSelectionListener() != null) {
				ResultListener listener = (ResultListener) getSelectionListener();
				if (listener != null) {
					repeating = true;

					Bundle params = new Bundle();
					params.putBoolean("REPEAT", true);
					listener.onResult(id, params);
				}
			}

			// Returning true consumes the long press, so the button does not also report a click
			// when the finger lifts.
			return true;
		}

		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent e) {
		// Touches are ignored until a long press has started a repeat.
		if (repeating == false) {
			return false;
		}

		Log.v(TAG, "onTouch");
		int id = v.getId();

		int arrowCode = 0;
		switch (id) {
		case 11213331: // zoom in
			arrowCode = 11;
			break;
		case 11213332: // zoom out
			arrowCode = 10;
			break;
		case 11213333: // focus in
			arrowCode = 12;
			break;
		case 11213334: // focus out
			arrowCode = 13;
			break;
		case 11213335: // iris close
			arrowCode = 14;
			break;
		case 11213336: // iris open
			arrowCode = 15;
			break;
		default:
			break;

		}

		if (arrowCode >= 10 && arrowCode <= 19) {
			if (getSelectionListener() != null) {
				ResultListener listener = (ResultListener) getSelectionListener();
				// Only lifting the finger or a cancelled gesture ends the repeat; moves leave it
				// running.
				if (listener != null && (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL)) {
					repeating = false;

					Bundle params = new Bundle();
					params.putBoolean("REPEAT", false);
					listener.onResult(id, params);
				}
			}
		}
		// Always false, so the button's own touch handling, including long-press detection, still
		// runs.
		return false;
	}

}
