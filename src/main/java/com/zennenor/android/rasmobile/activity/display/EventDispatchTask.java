/*
 * Runnable posted by CameraGridView.postEvent that applies one frame event to its cell on the UI
 * thread and then notifies any thread waiting on this task's monitor.
 */
package com.zennenor.android.rasmobile.activity.display;

import com.zennenor.android.rasmobile.store.FrameInfo;

final class EventDispatchTask implements Runnable {
    
	private CameraGridView view = null;	
    private FrameInfo event = null;	
    
    EventDispatchTask(CameraGridView view, FrameInfo eventInfo) {
		
    	this.view = view;
    	this.event = eventInfo;
	}
    
    @Override
    public final void run() {
    	
		view.dispatchEvent(event);
		
		synchronized(this) {
			
			notify();
		}
	}	    
}
