/*
 * Ends a repeated arrow command: while the controller's repeating flag is set, an UP or CANCEL on
 * an arrow direction view clears the flag and sends that id with REPEAT false.
 */
package com.zennenor.android.rasmobile.activity.ptz;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

final class PtzTouchListener implements View.OnTouchListener {

	private PtzController controller;

	
	PtzTouchListener(PtzController _controller) {
		controller = _controller;
	}
	
	
	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		boolean result = false;
		
		if ( controller.repeating ) {
			
			int id = view.getId(); 
			switch (id) {
			// Arrow direction ids.
			case 11213311:
			case 11213312:
			case 11213313:
			case 11213314:
			case 11213315:
			case 11213316:
			case 11213317:
			case 11213318:
				
				if ( event.getAction() == MotionEvent.ACTION_UP
					|| event.getAction() == MotionEvent.ACTION_CANCEL)
				{
					controller.repeating = false;
					
					Bundle args = new Bundle();
					args.putBoolean("REPEAT", false);
					controller.activity.onResult(id, args);
				}
				
				break;
				
			default:
				break;
			}
		}
		
		// result is never changed, so false is returned and the view still receives each event for
		// its normal click and long-click handling.
		return result;
	}

}
