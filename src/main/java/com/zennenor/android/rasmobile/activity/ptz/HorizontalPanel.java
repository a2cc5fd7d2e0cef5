/*
 * Wraps a PtzMenuView in a transparent, horizontally scrolling container and exposes it through
 * ordinal accessors. Each getter returns one of the menu's ButtonItems, and each setter forwards
 * an enabled flag to one of the menu's activation methods. Selection by index and the selection
 * listener pass straight through to the menu. Hiding the panel deselects every menu button.
 */
package com.zennenor.android.rasmobile.activity.ptz;

import android.content.Context;
import android.graphics.Color;
import android.widget.HorizontalScrollView;

import com.zennenor.android.rasmobile.activity.widget.ButtonItem;
import com.zennenor.android.rasmobile.activity.widget.ButtonSelectionListener;

public final class HorizontalPanel extends HorizontalScrollView {
	private PtzMenuView content = null;
	
	public HorizontalPanel(Context context) {
		super(context);
		
		// The menu is the scroll view's only child, since a HorizontalScrollView accepts just one
		// direct child.
		this.content = new PtzMenuView(context);
		this.addView(content);
		
		setBackgroundColor(Color.TRANSPARENT);
	}
	
	public ButtonItem getFirst() {
		return this.content.getArrowPad();
	}
	
	/**
	 * The meaning of index is defined by PtzMenuView.clickButton.
	 */
	public void selectIndex(int index) {
		this.content.clickButton(index);
	}
	
	public void setListener(ButtonSelectionListener l) {
		this.content.setSelectionListener(l);
	}

	public void setFirstEnabled(boolean enabled) {
		this.content.setArrowPadActive(enabled);
	}
	
	public ButtonItem getSecond() {
		return this.content.getPresetButton();
	}
	
	public void setSecondEnabled(boolean enabled) {
		this.content.setZoomActive(enabled);
	}
	
	public ButtonItem getThird() {
		return this.content.getZoomInButton();
	}
	
	public void setThirdEnabled(boolean enabled) {
		this.content.setFocusActive(enabled);
	}
	
	public ButtonItem getFourth() {
		return this.content.getZoomOutButton();
	}
	
	public void setFourthEnabled(boolean enabled) {
		this.content.setAutoFocusActive(enabled);
	}
	
	public ButtonItem getFifth() {
		return this.content.getIrisCloseButton();
	}
	
	public void setFifthEnabled(boolean enabled) {
		this.content.setIrisActive(enabled);
	}
	
	public ButtonItem getSixth() {
		return this.content.getIrisOpenButton();
	}
	
	public void setSixthEnabled(boolean enabled) {
		this.content.setPresetActive(enabled);
	}
	
	/**
	 * The seventh to ninth buttons have no matching enable setters here.
	 */
	public ButtonItem getSeventh() {
		return this.content.getFocusInButton();
	}

	public ButtonItem getEighth() {
		return this.content.getFocusOutButton();
	}

	public ButtonItem getNinth() {
		return this.content.getAutoFocusButton();
	}
	
	@Override
	public void setVisibility(int visibility) {
		// Calls super first so the visibility change always applies; both INVISIBLE and GONE then
		// deselect the menu.
		super.setVisibility(visibility);
		
		// let the menu react when the panel is no longer visible
		if(visibility != VISIBLE) {
			this.content.deselectAll();
		}
	}
}
