/*
 * Starts repeated arrow commands on a long press: for an arrow direction id it raises the
 * controller's repeating flag and sends the id with REPEAT true.
 */
package com.zennenor.android.rasmobile.activity.ptz;

import android.os.Bundle;
import android.view.View;

final class PtzLongClickListener implements View.OnLongClickListener {
	
	private PtzController controller;

	
	PtzLongClickListener(PtzController _controller) {
		controller = _controller;
	}
	
	
	@Override
	public final boolean onLongClick(View view) {
		boolean result = false;
		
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
			ArrowButton button = (ArrowButton) view;

			if (button != null) {
				// repeating is raised ahead of the range check; PtzTouchListener relies on it to
				// send REPEAT false on release.
				controller.repeating = true;
				result = true;
				int direction = button.getDirection();
				if (direction >= 0 && direction <= 7) {
					Bundle args = new Bundle();
					args.putBoolean("REPEAT", true);
					controller.activity.onResult(id, args);
				} else {
					result = false;
				}
			}
			break;

		default:
			break;
		}

		// Returning true consumes the long press, so no ordinary click follows it; other ids
		// return false.
		return result;
	}
}
