/*
 * Clears the arrow container's fade-out animation when it ends; the container is already INVISIBLE
 * by then, so it stops being drawn. Start and repeat events need nothing.
 */
package com.zennenor.android.rasmobile.activity.ptz;

import android.view.animation.Animation;

final class HideAnimationListener implements Animation.AnimationListener {
	private PtzControlLayout owner;

	HideAnimationListener(PtzControlLayout fragment) {
		this.owner = fragment;
	}

	@Override
	public final void onAnimationEnd(Animation e) {
		this.owner.arrowContainer.clearAnimation();
	}

	@Override
	public final void onAnimationRepeat(Animation e) {

	}

	@Override
	public final void onAnimationStart(Animation e) {

	}

}
