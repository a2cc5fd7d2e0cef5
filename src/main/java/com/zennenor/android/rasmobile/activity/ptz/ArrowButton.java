/*
 * An image button that carries a direction code; PtzControlLayout sets it to 0..7 clockwise from
 * up, and it starts at -1.
 */
package com.zennenor.android.rasmobile.activity.ptz;

import android.content.Context;

import com.zennenor.android.rasmobile.activity.widget.TintImageButton;

public class ArrowButton extends TintImageButton {
	
	public ArrowButton(Context context) {
		super(context);	
	}

	private int	direction	= -1;
	
	public final int getDirection() {
		return direction;
	}
	
	public final void setDirection(int direction) {
		this.direction = direction;
	}

}
