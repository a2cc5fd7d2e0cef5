/*
 * Builds the PTZ toolbar: a menu button that opens or closes the arrow and preset buttons and, on
 * extended PTZ builds, seven zoom, iris and focus buttons. Each child button filters its own
 * visibility through the shared PtzStateListener, and the toolbar's setVisibility saves button
 * selection into that state when hidden and restores it when shown. Non-extended generic and HD
 * pro builds get a vertical layout with the menu first; all other builds get a horizontal one with
 * the menu last.
 */
package com.zennenor.android.rasmobile.activity.ptz;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zennenor.android.rasmobile.ValueHolder;
import com.zennenor.android.rasmobile.util.ScreenUtil;
import com.siemens.android.ras.R;

public final class PtzToolbar extends LinearLayout {

	private ImageButton 			menuButton = null;
	ImageButton 			arrowButton = null;
	ImageButton			 	presetButton = null;
	
	private OnClickListener	menuClickListener = null;
	private OnClickListener arrowClickListener = null;
	
	/**
	 * Holds the seven extended buttons at indexes 0 to 6; it stays null on other builds, so each
	 * access below is guarded by isExtendedPtzOem.
	 */
	ImageButton[]			zoomButtons = null;
	
	private OnClickListener		  zoomClickListener = null;
	
	public PtzStateListener 	state = null;

	public PtzToolbar(Context context, PtzStateListener state)
	{
		super(context);
		
		// Assigned before any button is built, because every child's setVisibility override and
		// the final setVisibility call below read state through the toolbar.
		this.state = state;
		
		// Initialize buttons.
		arrowButton = new ArrowButton2(this, context);
		arrowButton.setImageResource(R.drawable.mint_l_ptz_8arrow);
		arrowButton.setBackgroundColor(0);
		arrowButton.setClickable(true);
		arrowButton.setFocusable(true);
		arrowButton.setSelected(false);
		arrowButton.setPadding(0, 0, 0, 0);
		arrowButton.setSoundEffectsEnabled(false);
		
		arrowClickListener = new ArrowClickListener(this);
		arrowButton.setOnClickListener(arrowClickListener);
		
		LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		arrowParams.gravity = Gravity.CENTER;
		arrowButton.setLayoutParams(arrowParams);
		
		presetButton = new PresetButton(this, context);
		presetButton.setBackgroundColor(0);
		presetButton.setImageResource(R.drawable.mint_l_ptz_preset);
		presetButton.setClickable(true);
		presetButton.setFocusable(true);
		presetButton.setSelected(false);
		presetButton.setPadding(0, 0, 0, 0);
		presetButton.setSoundEffectsEnabled(false);
		
		presetButton.setOnClickListener(new PresetClickListener(this));
		
		LinearLayout.LayoutParams presetParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		presetParams.gravity = Gravity.CENTER;
		presetButton.setLayoutParams(presetParams);
		
		menuButton = new MenuButton(this, context);
		menuButton.setAdjustViewBounds(false);
		menuButton.setBackgroundColor(0);
		
		menuButton.setImageResource(R.drawable.mint_l_menu_ptz);
		
		menuButton.setClickable(true);
		menuButton.setFocusable(true);
		menuButton.setSelected(false);
		menuButton.setPadding(0, 0, 0, 0);
		menuButton.setSoundEffectsEnabled(false);
		
		menuClickListener = new ToolbarClickListener(this);
		menuButton.setOnClickListener(menuClickListener);
		
		LinearLayout.LayoutParams menuParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		menuParams.gravity = Gravity.CENTER;
		menuButton.setLayoutParams(menuParams);
		
		if (ValueHolder.isExtendedPtzOem()) {
			zoomButtons = new ImageButton[7];
			zoomClickListener = new ZoomClickListener(this);
			
			for(int i=0; i<=6; i++) {
				
				PtzFunction function = null;
				int iconId = 0;
				switch(i)
				{
					case 0: 
						function = PtzFunction.ZoomIn;
						iconId = R.drawable.mint_p_ptz_zoom_in;
						break;
					case 1: 
						function = PtzFunction.ZoomOut;
						iconId = R.drawable.mint_p_ptz_zoom_out;
						break;
					case 2: 
						function = PtzFunction.IrisOpen;
						iconId = R.drawable.mint_p_ptz_iris_open;
						break;
					case 3: 
						function = PtzFunction.IrisClose;
						iconId = R.drawable.mint_p_ptz_iris_close;
						break;
					case 4: 
						function = PtzFunction.FocusNear;
						iconId = R.drawable.mint_p_ptz_focus_in;
						break;
					case 5: 
						function = PtzFunction.FocusFar;
						iconId = R.drawable.mint_p_ptz_focus_out;
						break;
					case 6: 
						function = PtzFunction.AutoFocus;
						iconId = R.drawable.mint_p_ptz_autofocus;
						break;
						default:
							break;
				}
					
				ImageButton b = new ZoomButton(this, context, function);
				// The index doubles as the view id, which ZoomClickListener maps back to the same
				// PtzFunction, so this switch and that one must keep the same order.
				b.setId(i);
				b.setImageResource(iconId);
				b.setBackgroundColor(0);
				b.setClickable(true);
				b.setFocusable(true);
				b.setSelected(false);
				b.setPadding(0, 0, 0, 0);
				b.setSoundEffectsEnabled(false);
				b.setOnClickListener(zoomClickListener);
				
				LinearLayout.LayoutParams zoomPrm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				zoomPrm.gravity = Gravity.CENTER;
				b.setLayoutParams(zoomPrm);
				
				zoomButtons[i] = b;
			}
		}
		
		// Initialize container as toolbar.
		RelativeLayout.LayoutParams toobarPrm = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		toobarPrm.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		toobarPrm.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		
		// New Mint UI
		if(!ValueHolder.isExtendedPtzOem() && (ValueHolder.isGenericOem() || ValueHolder.isHdproOem())) {
			
			// 28 dp is converted to pixels and used as both the top and the right margin, which
			// pulls the vertical toolbar in from the corner.
			int pixel = ScreenUtil.scaleDpToPixels(28);
			toobarPrm.setMargins(0, pixel, pixel, 0);
		}
		
		setLayoutParams(toobarPrm);
		
		setBackgroundColor(0);

		// New Mint UI
		if(!ValueHolder.isExtendedPtzOem() && (ValueHolder.isGenericOem() || ValueHolder.isHdproOem())) {
			// 4 dp becomes top padding between the stacked buttons here; the horizontal branch
			// uses the same amount as right padding instead.
			int dp = ScreenUtil.scaleDpToPixels(4);
			arrowButton.setPadding(0, dp, 0, 0);
			presetButton.setPadding(0, dp, 0, 0);
			
			setOrientation(LinearLayout.VERTICAL);
			// The order of addView sets the order on screen: menu on top, then arrow, then preset,
			// which matches the animation indices 1 and 2 that ToolbarClickListener gives arrow
			// and preset.
			addView(menuButton);
			addView(arrowButton);
			addView(presetButton);
		} else {
			int dp = ScreenUtil.scaleDpToPixels(4);
			arrowButton.setPadding(0, 0, dp, 0);
			presetButton.setPadding(0, 0, dp, 0);
			
			
			setOrientation(LinearLayout.HORIZONTAL);

			addView(arrowButton);
			addView(presetButton);
			
			if (ValueHolder.isExtendedPtzOem())
			{
				for(int i=0; i<=6; i++) {
					zoomButtons[i].setPadding(0, 0, dp, 0);
					addView(zoomButtons[i]);
				}
			}
			
			addView(menuButton);
		}

		// A new view starts VISIBLE, so this GONE passes the change check in setVisibility and
		// runs its hide branch, which writes the unselected menu and arrow flags into the state as
		// PtzToolbar false and Arrow false.
		setVisibility(View.GONE);
	}
	
	
	/**
	 * clickArrow and clickMenu run the same listeners as a tap, so state and selection change just
	 * as if the user had pressed the button.
	 */
	public final void clickArrow() {
		arrowClickListener.onClick(arrowButton);
	}

	public final void clickMenu() {
		menuClickListener.onClick(menuButton);
	}
	
	
	@Override
	public final void setVisibility(int visibility) {

		// A request for the current visibility returns at once, so the children and the state are
		// touched only on a real change.
		if (visibility != getVisibility()) {
			super.setVisibility(visibility);

			// Stops any running slide animation on the preset, arrow and extended buttons before
			// their visibility is reset; the menu button's animation is not cleared.
			presetButton.clearAnimation();
			arrowButton.clearAnimation();
			if (ValueHolder.isExtendedPtzOem())
			{
				for(int i=0; i<=6; i++) {
					zoomButtons[i].clearAnimation();
				}
			}
			// Showing restores selection from the state and asks the children for VISIBLE only
			// when the menu was open; each child's own override, MenuButton's included, may still
			// turn that into GONE.
			if (visibility == View.VISIBLE) {
				boolean enabled = state.isFunctionSelected(PtzFunction.PtzToolbar);
				boolean isArrowsSelected = state.isFunctionSelected(PtzFunction.Arrow);

				menuButton.setSelected(enabled);
				arrowButton.setSelected(isArrowsSelected);
				menuButton.setVisibility(View.VISIBLE);
				if (enabled) {
					presetButton.setVisibility(View.VISIBLE);
					arrowButton.setVisibility(View.VISIBLE);
					if (ValueHolder.isExtendedPtzOem())
					{
						for(int i=0; i<=6; i++) {
							zoomButtons[i].setVisibility(View.VISIBLE);
						}
					}
				} else {
					arrowButton.setVisibility(View.GONE);
					presetButton.setVisibility(View.GONE);
					
					if (ValueHolder.isExtendedPtzOem())
					{
						for(int i=0; i<=6; i++) {
							zoomButtons[i].setVisibility(View.GONE);
						}
					}
				}
			} else {
				// Hiding forces every child GONE, then saves the menu and arrow selection so that
				// the next show can restore it.
				menuButton.setVisibility(View.GONE);
				presetButton.setVisibility(View.GONE);
				arrowButton.setVisibility(View.GONE);
				
				if (ValueHolder.isExtendedPtzOem())
				{
					for(int i=0; i<=6; i++) {
						zoomButtons[i].setVisibility(View.GONE);
					}
				}

				// Example: if the toolbar is hidden while the menu is open with arrows selected,
				// the state gets PtzToolbar true and Arrow true, and the next VISIBLE call
				// requests preset, arrow and extended buttons VISIBLE again.
				boolean enabled = menuButton.isSelected();
				boolean isArrowsSelected = arrowButton.isSelected();
				
				state.setFunctionSelected(PtzFunction.PtzToolbar, enabled);
				state.setFunctionSelected(PtzFunction.Arrow, isArrowsSelected);
			}
		}
	}
}
