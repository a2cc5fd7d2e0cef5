/*
 * Owns the PTZ control view and switches it between two touch modes: active, where
 * PtzTouchListener watches for the release of repeated arrow presses and the arrows are shown, and
 * idle, where the PtzTouchHandler receives touches and the arrows are hidden. Neither mode is
 * installed until setInteractive(true) is called.
 */
package com.zennenor.android.rasmobile.activity.ptz;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import com.zennenor.android.rasmobile.activity.common.ResultListener;

@SuppressLint("ClickableViewAccessibility")
public class PtzController
{
    @SuppressWarnings("unused")
	private static final String TAG = PtzController.class.getSimpleName();

    ResultListener						activity = null;

    // A view container for ptz button controls and indicator.
	private PtzControlLayout 				view = null;
	// Flag to indicate a control is receiving long click event repetitively.
	boolean									repeating = false;
	
	private View.OnClickListener			clickListener = null;
	private View.OnLongClickListener		longClickListener = null;
	private View.OnTouchListener 			touchListener = null;
	
	private PtzTouchHandler 				touchHandler = null;

	/**
	 * Starts true, so the first setInteractive(true) installs the gesture handler rather than the
	 * arrow touch listener.
	 */
	private boolean idle = true;
	/**
	 * Gate for activateTouch and restoreTouch: while it is false, both do nothing, so idle keeps
	 * its last value and the touch listener is left alone.
	 */
	private boolean interactive = false;
	/**
	 * holdEnabled and holdActive reach the gesture handler only when restoreTouch next calls
	 * configure; changing them while active has no effect until then.
	 */
	private boolean holdEnabled = false;
	private boolean holdActive = false;
	private boolean holdPending = false;

	public PtzController(Context context, ResultListener resultListener) {
		
		// Set activity interface to the view controller.
        activity = resultListener;
        
        // Initialize user event listeners.
        clickListener 		= new PtzClickListener(this);
        longClickListener 	= new PtzLongClickListener(this);
        touchListener 		= new PtzTouchListener(this);

        // Initialize a touch gesture handler.
        touchHandler 		= new PtzTouchHandler(activity);
        
        // Set default gesture policy.
        touchHandler.configure(true, true);

        // Initialize view.
        view = new PtzControlLayout(context);
        view.hideArrows();
        view.setVisibility(View.INVISIBLE);
		view.setOnClickListener(clickListener);
		view.setOnLongClickListener(longClickListener);
	}
	
	public final void setControlVisibility(int visibility)	{
		view.setVisibility(visibility);
	}
	
	@SuppressLint("ClickableViewAccessibility")
	public final void activateTouch (boolean animate) {
		
		if (interactive) {
			idle = false;
			view.setOnTouchListener(touchListener);
			view.showArrows(animate);
		}
	}

	public final boolean isTouchActive() {
		return !idle;
	}

	public final View getView() {
		return view;
	}
	
	@SuppressLint("ClickableViewAccessibility")
	public final void restoreTouch(boolean animate) {

		if (interactive) {
			idle = true;
			
			touchHandler.configure(holdEnabled, holdActive);
			view.setOnTouchListener(touchHandler);
			view.hideArrowsWithFade(animate);
		}
	}
	
	public final void setInteractive(boolean interactive) {

		this.interactive = interactive;

		// Re-installs whichever mode idle records, without animation; for example, a controller
		// left active is still active, with its arrows shown, after being re-enabled.
		if (this.interactive) {
			if (idle) {
				restoreTouch(false);
			} else {
				activateTouch(false);
			}
		} else {
			// Removing the touch listener leaves idle unchanged, so the next enable restores the
			// same mode.
			view.setOnTouchListener(null);
		}
	}

	public final boolean isHoldEnabled() {
		return holdEnabled;
	}

	public final void setHoldEnabled(boolean enabled) {
		holdEnabled = enabled;
	}

	public final boolean isHoldPending() {
		return holdPending;
	}
	
	public final void setHoldActive(boolean _enable) {
		holdActive = _enable;
	}

	public final void setHoldPending(boolean _pending) {
		holdPending = _pending;
	}
	
}
