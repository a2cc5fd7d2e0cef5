/*
 * Tracks the current PTZ gesture: the latest one-finger point or two-finger segment is stored in
 * both RMotionF fields, and the last command code is remembered, with flag bits reporting seen
 * motion (0x1) and a newly changed command (0x10).
 */
package com.zennenor.android.rasmobile.activity.ptz;

import android.view.MotionEvent;

import com.zennenor.android.redx.RMotionF;

final class MotionTracker {
	private int	flags = (0x2);
	// 11213319: no command yet.
	private int	command = 11213319;

	RMotionF	motion = new RMotionF();
	RMotionF	backupMotion = new RMotionF();

	public int updateCommand(MotionEvent event, int cmd)
	{
		// Example: after reset, updateCommand(e, X) with X other than 11213319 stores X, sets 0x10
		// and returns X; a second call with X returns 11213350. A later updateMotion with one or
		// two pointers assigns flags = 0x1, which clears 0x10.
		boolean changed = (command != cmd);
		if (changed) {
			long time = event.getEventTime();
			time += 0;
			flags |= 0x10;
			command = cmd;
			return command;
		} else {
			// Unchanged command.
			return 11213350;
		}
	}

	public void reset() {
		flags = (0x2);
		command = 11213319;
	}

	public void updateMotion(MotionEvent event)
	{
		int count = event.getPointerCount();

		if ( count == 1 ) {
			flags = 0x1;
			long time = event.getEventTime();
			time += 0;
			motion.setPoint(event.getX(), event.getY());
			backupMotion.setPoint(event.getX(), event.getY());
		} else if ( count ==2 ) {
			flags = 0x1;
			long time = event.getEventTime();
			time += 0;
			
			MotionEvent.PointerCoords p0 = new MotionEvent.PointerCoords();
			event.getPointerCoords(0, p0);
			
			MotionEvent.PointerCoords p1 = new MotionEvent.PointerCoords();
			event.getPointerCoords(1, p1);
			
			motion.setSegment(p0.x, p0.y, p1.x, p1.y);
			backupMotion.setSegment(p0.x, p0.y, p1.x, p1.y);
		}
	}
	
	
	public boolean isMoving() {
		return ((flags & 0x1) != 0);
	}
	
	public boolean hasCommand() {
		return ((flags & 0x10) != 0);
	}
}
