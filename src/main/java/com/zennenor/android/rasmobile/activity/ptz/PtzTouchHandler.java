/*
 * Turns touches on a view into PTZ commands for a ResultListener: one finger dragged in a
 * direction gives one of eight pan codes, two fingers pinched beyond 45 dp give zoom in or out,
 * and lifting gives a stop. Nothing happens until configure has run, and each gesture type works
 * only if enabled there. Every result carries a MOTION_COMMAND parcelable and a REPEAT flag that
 * is false for the stop codes. singleTouchTracker holds the start and last-sent positions for both
 * paths; dragTracker tracks taps on the one-finger path.
 */
package com.zennenor.android.rasmobile.activity.ptz;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.zennenor.android.rasmobile.activity.common.ResultListener;
import com.zennenor.android.rasmobile.store.Settings2;
import com.zennenor.android.rasmobile.util.ScreenUtil;
import com.zennenor.android.redx.RMotionCommand;
import com.zennenor.android.redx.RMotionF;

@SuppressLint("ClickableViewAccessibility")
public class PtzTouchHandler implements View.OnTouchListener {
	
	private boolean singleTouchEnabled			= false;
	private boolean multiTouchEnabled = false;
	
	/**
	 * motion is where the current gesture started and backupMotion where the last command was sent
	 * from; both the one- and two-finger paths use this one tracker.
	 */
	private MotionTracker singleTouchTracker = new MotionTracker();
	private TouchTracker	dragTracker		= new TouchTracker();

	private ResultListener	listener					= null;
	
	/**
	 * Stays false until configure runs, so onTouch ignores every event before that.
	 */
	private boolean configured = false;
	
	/**
	 * Instantiates a new PtzTouchHandler.
	 */
	public PtzTouchHandler(final ResultListener listener) {
		this.listener = listener;
	}
	
	public final void configure(boolean singleTouch, boolean multiTouch) {
		this.configured = true;
		this.singleTouchEnabled = singleTouch;
		this.multiTouchEnabled = multiTouch;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent e) {
		if (!configured) {
			return false;
		}
		
		// The path is chosen per event by pointer count, so a second finger moves handling from
		// the one-finger to the two-finger path mid-gesture.
		int pointerCount = e.getPointerCount();
		
		int actionCode;
		
		// With a single pointer getAction equals the masked action; the two-finger path masks it
		// below.
		actionCode = e.getAction();

		int newCommand;
		
		if (pointerCount == 1 && singleTouchEnabled) {
			if (actionCode == MotionEvent.ACTION_DOWN) {
				// Records the touch-down position that later moves are measured from.
				singleTouchTracker.updateMotion(e);

				//DRAG.
				if (dragTracker.checkTap(e)) {
					dragTracker.reset();
				}else {
					dragTracker.reset();
					dragTracker.downPoint.setPosition(e.getX(), e.getY());
				}
				
			}else if (actionCode == MotionEvent.ACTION_UP || actionCode == MotionEvent.ACTION_CANCEL) {
				if (singleTouchTracker.hasCommand() || dragTracker.isTapped()) {				
					dragTracker.downTime	= e.getEventTime();
				}
				MotionTracker motion = singleTouchTracker;
				singleTouchTracker.reset();
				
				// Lifting or cancelling always sends a pan stop, even if no direction was ever
				// sent.
				Bundle params = new Bundle();
				params.putParcelable("MOTION_COMMAND", RMotionCommand.createTypeOne());
				params.putBoolean("REPEAT", false);
				// 11213319: PTZ stop
				listener.onResult(11213319, params);
				
			}else if (actionCode == MotionEvent.ACTION_MOVE) {
				if (singleTouchTracker.isMoving()) {
					int angle;
					RMotionF newMotion = new RMotionF();
					newMotion.setPoint(e.getX(), e.getY());
					// Any result outside 0..7 becomes the stop code in the mapping switch below.
					angle = singleTouchTracker.motion.classifyDirection(newMotion, ScreenUtil.scaleDpToPixels(45));

					// Reversed gesture: turn the direction (0..7, clockwise from top) to the opposite one.
					if (Settings2.getInstance().isPtzReverseGesture()) {
						// Each direction turns into the one four steps round, e.g. 1 (up right)
						// becomes 5 (down left); any other value becomes -1 and so a stop.
						switch (angle) {
						case 0:
							angle = 4;
							break;
						case 1:
							angle = 5;
							break;
						case 2:
							angle = 6;
							break;
						case 3:
							angle = 7;
							break;
						case 4:
							angle = 0;
							break;
						case 5:
							angle = 1;
							break;
						case 6:
							angle = 2;
							break;
						case 7:
							angle = 3;
							break;

						default:
							angle = -1;
							break;
						}

					}

					// direction to arrow command, stop otherwise
					switch (angle) {
					// Codes 11213311 to 11213318 are the ids PtzControlLayout gives its arrows for
					// directions 0 to 7.
					case 0:
						newCommand = 11213311;
						break;
					case 1:
						newCommand = 11213312;
						break;
					case 2:
						newCommand = 11213313;
						break;
					case 3:
						newCommand = 11213314;
						break;
					case 4:
						newCommand = 11213315;
						break;
					case 5:
						newCommand = 11213316;
						break;
					case 6:
						newCommand = 11213317;
						break;
					case 7:
						newCommand = 11213318;
						break;
					default:
						newCommand = 11213319;
						break;
					}
					
					// updateCommand may change the code; REPEAT and the result follow its return
					// value, not the raw direction.
					newCommand = singleTouchTracker.updateCommand(e, newCommand);
					
					RMotionCommand command = RMotionCommand.createTypeOnePair(singleTouchTracker.backupMotion, newMotion);

					Bundle params = new Bundle();
					params.putParcelable("MOTION_COMMAND", command);
					params.putBoolean("REPEAT", newCommand == 11213319 ? false : true);
					listener.onResult(newCommand, params);
					// The sent point moves only after sending, so the next pair starts where this
					// one ended.
					singleTouchTracker.backupMotion.setPoint(e.getX(), e.getY());
				}
			}
			
		}else if (pointerCount == 2 && multiTouchEnabled) {
			e.getActionIndex();
			// getActionMasked strips the pointer index that getAction packs into POINTER_DOWN and
			// POINTER_UP, which the comparisons below need.
			actionCode	= e.getActionMasked();
			
			if (actionCode == MotionEvent.ACTION_POINTER_DOWN) {
				// Records the two-finger start whose span later moves are compared with.
				singleTouchTracker.updateMotion(e);
			}else if (actionCode == MotionEvent.ACTION_POINTER_UP || actionCode == MotionEvent.ACTION_CANCEL) {
				// When either finger lifts the event still counts two pointers, so this sends a
				// zoom stop; later events of the remaining finger take the one-finger path.
				singleTouchTracker.reset();
				
				Bundle params = new Bundle();
				params.putParcelable("MOTION_COMMAND", RMotionCommand.createTypeOne());
				params.putBoolean("REPEAT", false);
				// 11213338: zoom stop
				listener.onResult(11213338, params);				
			}else if (actionCode == MotionEvent.ACTION_MOVE) {
				if (singleTouchTracker.isMoving()) {
					MotionEvent.PointerCoords c1 = new MotionEvent.PointerCoords();
					e.getPointerCoords(0, c1);

					MotionEvent.PointerCoords c2 = new MotionEvent.PointerCoords();
					e.getPointerCoords(1, c2);
					
					RMotionF newMotion = new RMotionF();
					newMotion.setSegment(c1.x, c1.y, c2.x, c2.y);
					
					// Span change since the two-finger start. Example: if scaleDpToPixels(45) is
					// 90 px, a span going from 200 to 320 px (diff 120) zooms in, and 200 to 150
					// px (diff -50) sends zoom stop.
					double diff = newMotion.getSpan() - singleTouchTracker.motion.getSpan();
				
					// pinch out zooms in, pinch in zooms out
					if (diff > ScreenUtil.scaleDpToPixels(45)) {
						newCommand = 11213331;
					}else if (diff < -ScreenUtil.scaleDpToPixels(45)) {
						newCommand = 11213332;
					}else {
						newCommand = 11213338;
					}
					
					
					
					newCommand = singleTouchTracker.updateCommand(e, newCommand);
									
					Bundle params = new Bundle();
					params.putBoolean("REPEAT", newCommand == 11213338 ? false : true);
					
					
					params.putParcelable("MOTION_COMMAND", RMotionCommand.createTypeOnePairAlt(singleTouchTracker.backupMotion, newMotion));
					
					listener.onResult(newCommand, params);
					// As on the one-finger path, the sent segment moves only after sending.
					singleTouchTracker.backupMotion.setSegment(c1.x, c1.y, c2.x, c2.y);
				}
			}
				
		}
		
		// Always false, so the view's own onTouchEvent still runs; later events of a gesture
		// arrive here only if that view consumes the down event.
		return false;
	}
}
