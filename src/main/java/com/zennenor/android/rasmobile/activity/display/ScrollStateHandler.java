package com.zennenor.android.rasmobile.activity.display;

import android.os.Handler;
import android.os.Message;

/**
 * Bound to the creating thread's looper; it promotes a touch to DRAG after a delay.
 */
final class ScrollStateHandler extends Handler
{
	/**
	 * No touch in progress
	 */
	public static final int STATE_IDLE 	  		 	= 0x0,
	/**
	 * Received 'DOWN' event without 'MOVE' event
	 */
	STATE_DOWN            	 		= 0x1,
	/**
	 * Defined when 'MOVE' event has sent during 'DOWN' event
	 */
	STATE_DOWN_TRIGGERED	 		= 0x2,
	/**
	 * Set when scroller is dragging
	 */
	STATE_DRAG       		 		= 0x3,
	/**
	 * Set when scroller is flinging
	 */
	STATE_FLING        				= 0x4;
	
	
	private int state;
	private static final int MSG_DRAG = 0x3;
	
	private PageScroller scroller;
	
	ScrollStateHandler(PageScroller scroller) {
		state = STATE_IDLE;
		this.scroller = scroller;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_DRAG:
			// Ignored if the touch ended or changed state within the delay.
			if (state == STATE_DOWN_TRIGGERED) {
				if (scroller.host.pageListener != null) {
					scroller.host.pageListener.onDrag( (int) scroller.host.getLayoutMode(),
							(int) scroller.host.currentPage);
				}
				state = STATE_DRAG;
			}
			break;
		}
	}
	
	public int getState() {
		return state;
	}
	
	public void setState(int newState) {
		// STATE_DRAG is dropped here, so DRAG is entered only through MSG_DRAG; each entry into
		// DOWN_TRIGGERED posts one after 90 ms.
		if (newState != STATE_DRAG) {
			if (newState == STATE_DOWN_TRIGGERED) {
				sendEmptyMessageDelayed(MSG_DRAG, 90);
			}
			state = newState;
		}
	}
}
