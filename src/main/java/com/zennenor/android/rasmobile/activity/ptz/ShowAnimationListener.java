/*
 * Clears the arrow container's fade-in animation when it ends, leaving the container at full
 * alpha; start and repeat events need nothing.
 */
package com.zennenor.android.rasmobile.activity.ptz;

import android.view.animation.Animation;

final class ShowAnimationListener implements Animation.AnimationListener {
	private PtzControlLayout owner;

	ShowAnimationListener(PtzControlLayout fragment) {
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
