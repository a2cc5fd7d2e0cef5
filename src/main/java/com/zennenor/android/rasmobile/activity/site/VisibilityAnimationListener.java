/*
 * Animation listener that sets its target view to GONE when the animation ends, so the view stops
 * taking layout space. Start and repeat events are ignored, and a null target is skipped.
 */
package com.zennenor.android.rasmobile.activity.site;

import android.view.View;
import android.view.animation.Animation;

final class VisibilityAnimationListener implements Animation.AnimationListener
{

	private View target = null;
	
	VisibilityAnimationListener(View view)
	{
		target = view;
	}

	@Override
	public final void onAnimationEnd(Animation animation)
	{
		if (target != null)
		{
		    target.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) 
	{
	}

	@Override
	public final void onAnimationStart(Animation animation) 
	{
		
	}
}
