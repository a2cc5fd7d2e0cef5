package com.zennenor.android.rasmobile.activity.ptz;

import android.content.Context;
import android.graphics.Color;
import android.widget.HorizontalScrollView;

import com.zennenor.android.rasmobile.activity.widget.ButtonItem;
import com.zennenor.android.rasmobile.activity.widget.ButtonSelectionListener;

/**
 * Horizontally scrolling strip around one PtzMenuView; HorizontalScrollView accepts only a single
 * direct child, so further items belong in the menu view, not here.
 */
public final class HorizontalPanel extends HorizontalScrollView {
	private PtzMenuView content = null;
	
	public HorizontalPanel(Context context) {
		super(context);
		
		// Created once in the constructor and never replaced, so every delegating method below can
		// rely on it being non-null.
		this.content = new PtzMenuView(context);
		this.addView(content);
		
		setBackgroundColor(Color.TRANSPARENT);
	}
	
	/**
	 * Accessors forward to the menu view; only the first six items have an enable setter here.
	 */
	public ButtonItem getFirst() {
		return this.content.getFirst();
	}
	
	public void selectIndex(int index) {
		this.content.selectIndex(index);
	}
	
	public void setListener(ButtonSelectionListener l) {
		this.content.setListener(l);
	}

	public void setFirstEnabled(boolean enabled) {
		this.content.setFirstEnabled(enabled);
	}
	
	public ButtonItem getSecond() {
		return this.content.getSecond();
	}
	
	public void setSecondEnabled(boolean enabled) {
		this.content.setSecondEnabled(enabled);
	}
	
	public ButtonItem getThird() {
		return this.content.getThird();
	}
	
	public void setThirdEnabled(boolean enabled) {
		this.content.setThirdEnabled(enabled);
	}
	
	public ButtonItem getFourth() {
		return this.content.getFourth();
	}
	
	public void setFourthEnabled(boolean enabled) {
		this.content.setFourthEnabled(enabled);
	}
	
	public ButtonItem getFifth() {
		return this.content.getFifth();
	}
	
	public void setFifthEnabled(boolean enabled) {
		this.content.setFifthEnabled(enabled);
	}
	
	public ButtonItem getSixth() {
		return this.content.getSixth();
	}
	
	public void setSixthEnabled(boolean enabled) {
		this.content.setSixthEnabled(enabled);
	}
	
	public ButtonItem getSeventh() {
		return this.content.getSeventh();
	}

	public ButtonItem getEighth() {
		return this.content.getEighth();
	}

	public ButtonItem getNinth() {
		return this.content.getNinth();
	}
	
	@Override
	public void setVisibility(int visibility) {
		// Update the scroll view first so the panel's own visibility has changed before the menu
		// reacts; both INVISIBLE and GONE count as hidden.
		super.setVisibility(visibility);
		
		// let the menu react when the panel is no longer visible
		if(visibility != VISIBLE) {
			this.content.onHidden();
		}
	}
}
