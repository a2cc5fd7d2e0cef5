/*
 * Translucent overlay with a progress bar centered in it. showWithFade makes the overlay visible
 * with a 250 ms fade-in and skips the fade if it is already visible.
 */
package com.zennenor.android.widgetx;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

final class WidgetProgressLayout extends RelativeLayout {
	private ProgressBar progressBar = null;

	//
	// ==> Constructing.
	//
	public WidgetProgressLayout(Context context) {
		super(context);

		// An alpha of 128 out of 255 is roughly half opacity, which dims whatever lies beneath.
		setBackgroundColor(Color.argb(128, 0, 0, 0));

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
			LayoutParams.WRAP_CONTENT,
			LayoutParams.WRAP_CONTENT);

		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		progressBar = new ProgressBar(context);
		progressBar.setLayoutParams(params);

		addView(progressBar);
	}

	public final void showWithFade() {
		// Any running animation is cancelled first, so a repeated call does not leave an old fade
		// in progress.
		clearAnimation();

		if (getVisibility() != View.VISIBLE) {
			setVisibility(View.VISIBLE);

			AnimationSet as = new AnimationSet(false);
			AlphaAnimation fade = new AlphaAnimation(0, 1);

			as.addAnimation(fade);
			as.setDuration(250);

			startAnimation(as);
		}
	}
}
