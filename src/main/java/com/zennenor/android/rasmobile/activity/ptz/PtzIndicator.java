/*
 * Image view for the current PTZ command icon; showIcon and fadeOut post IconShowTask and
 * FadeOutTask to a Handler bound to the constructing thread's looper, so the tasks run there in
 * the order they are posted.
 */
package com.zennenor.android.rasmobile.activity.ptz;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

public final class PtzIndicator extends ImageView {
	
	
	private final Handler handler = new Handler();
	
	public PtzIndicator(Context context) {
		super(context);
		setVisibility(View.INVISIBLE);
	}
	
	
	public final void fadeOut() {
		handler.post(new FadeOutTask(this));
	}
	
	public final void showIcon(int directionCode, boolean autoFade) {
		handler.post(new IconShowTask(this, directionCode, autoFade));
	}
}
