/*
 * A Scroller subclass whose fling override passes every argument unchanged to Scroller.fling, so
 * it behaves as a plain Scroller.
 */
package com.zennenor.android.rasmobile.activity.picker;

import android.content.Context;
import android.widget.Scroller;

final class FlingScroller extends Scroller {

	public FlingScroller(Context context) {
		super(context);
	}

	@Override
	public final void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY) {
		super.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
	}
}
