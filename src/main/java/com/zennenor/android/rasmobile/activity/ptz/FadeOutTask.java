/*
 * Runnable posted by PtzIndicator that starts a 300 ms alpha fade from fully opaque to transparent
 * on the indicator and marks it INVISIBLE, so it ends up hidden once the fade is over.
 */
package com.zennenor.android.rasmobile.activity.ptz;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;

final class FadeOutTask implements Runnable {

	private PtzIndicator indicator;
	
	
	FadeOutTask(PtzIndicator _indicator) {
		indicator = _indicator;
	}
	
	@Override
	public final void run() {
		AnimationSet animation = new AnimationSet(true);
		AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
		
		fadeOut.setDuration(300);
		animation.addAnimation(fadeOut);
		indicator.startAnimation(fadeOut);
		indicator.setVisibility(View.INVISIBLE);
	}
}
