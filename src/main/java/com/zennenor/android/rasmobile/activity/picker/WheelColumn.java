/*
 * A ScrollView with rows itemHeight pixels tall that settles on whole rows: when a drag ends or a
 * fling slows, snapToItem rounds the position to the nearest row. Each scroll change recomputes
 * the row under the center and reports it through ColumnChangeForwarder only when it differs from
 * lastIndex. scrollToItem only records a target, and onDraw performs the scroll.
 */
package com.zennenor.android.rasmobile.activity.picker;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class WheelColumn extends ScrollView {

	private int itemHeight = -1;
	private FlingScroller scroller = null;
	private boolean flinging = false;
	private ColumnChangeForwarder listener = null;
	/**
	 * Starts at -1 so the first computed index is always reported.
	 */
	private int lastIndex = -1;
	private boolean pendingScroll = false;
	private int pendingScrollY = 0;
	
	public WheelColumn(Context context, int itemHeight) {
		super(context);
		
		this.itemHeight = itemHeight;
		this.scroller = new FlingScroller(context);
	}
	
	private final void snapToItem(int scrollY) {
		int idx = scrollY / itemHeight;
		// Rounds to the nearest row: with itemHeight 100 and scrollY 260, idx 2 has remainder 60 >
		// 50, so it becomes 3 and the view scrolls by +40.
		idx = (scrollY % itemHeight) > (itemHeight / 2) ? idx + 1 : idx;
		int targetY = idx * itemHeight;
		smoothScrollBy(0, targetY - scrollY);
		
		if (this.listener != null) {
			// Adding half a row before dividing picks the nearest row: scrollY 260 gives 310 / 100
			// = row 3.
			int y = this.getScrollY() + this.itemHeight / 2;
			idx = y / this.itemHeight;
			if (lastIndex != idx) {
				lastIndex = idx;
				this.listener.forwardValue(idx);
			}
		}
	}
	
	public final void scrollToItem(int index) {
		// The scroll itself is performed on the next draw
		this.pendingScrollY = this.itemHeight * index;
		this.pendingScroll = true;
	}
	
	public final void setListener(ColumnChangeForwarder l) {
		this.listener = l;
	}
	
	@Override
	public void fling(int velocityY) {
		super.fling(velocityY);
		this.flinging = true;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		if (pendingScroll) {
			this.pendingScroll = false;
			smoothScrollTo(0, this.pendingScrollY);
			
			if (this.listener != null) {
				int y = this.getScrollY() + this.itemHeight / 2;
				int idx = y / this.itemHeight;
				if (lastIndex != idx) {
					lastIndex = idx;
					this.listener.forwardValue(idx);
				}
			}
		}
		super.onDraw(canvas);
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		if (this.flinging) {
			// A fling counts as finished when the position reaches the scroller's final Y or moves
			// at most one pixel between callbacks, and only then does it snap.
			if (this.scroller.getFinalY() == t || Math.abs(t - oldt) <= 1) {
				this.flinging = false;
				snapToItem(t);
			}
		}
		
		if (this.listener != null) {
			int y = this.getScrollY() + this.itemHeight / 2;
			int idx = y / this.itemHeight;
			if (lastIndex != idx) {
				lastIndex = idx;
				this.listener.forwardValue(idx);
			}
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// super runs first because ScrollView's own ACTION_UP handling may call fling, which sets
		// flinging before the check below.
		boolean result = super.onTouchEvent(ev);
		
		switch (ev.getAction()) {
			case MotionEvent.ACTION_UP:
				if (!this.flinging) {
					snapToItem(getScrollY());
				}
				break;
			case MotionEvent.ACTION_DOWN:
				// A new touch clears flinging, so onScrollChanged does not snap while the finger
				// is down.
				this.flinging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				break;
		}
		return result;
	}
}
