/*
 * Hides the toolbar's menu button when the shared state leaves it nothing to open: it turns GONE
 * only while Arrow, Preset, ZoomIn and ZoomOut are invisible, isAnyFunctionVisible reports false,
 * and, on extended PTZ builds, no iris or focus control is visible either; in every other case the
 * caller's visibility is applied.
 */
package com.zennenor.android.rasmobile.activity.ptz;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import com.zennenor.android.rasmobile.ValueHolder;

final class MenuButton extends ImageButton {
	
	private PtzToolbar toolbar;
	
	MenuButton(PtzToolbar _toolbar, Context context) {
		super(context);
		toolbar = _toolbar;
	}
	
	
	@Override
	public final void setVisibility(int visibility) {   
		{
			// All five checks must report false to reach the hiding branch; a single visible
			// function sends the request straight to the else branch below.
			if (!toolbar.state.isFunctionVisible(PtzFunction.Arrow)
				&& !toolbar.state.isFunctionVisible(PtzFunction.Preset) 
				&& !toolbar.state.isFunctionVisible(PtzFunction.ZoomIn) 
				&& !toolbar.state.isFunctionVisible(PtzFunction.ZoomOut)
				&& !toolbar.state.isAnyFunctionVisible()
				)
			{
				// With extended controls, a visible iris or focus control keeps the menu shown.
				if (ValueHolder.isExtendedPtzOem()
					&& (toolbar.state.isFunctionVisible(PtzFunction.IrisClose)
						|| toolbar.state.isFunctionVisible(PtzFunction.IrisOpen)
						|| toolbar.state.isFunctionVisible(PtzFunction.FocusFar)
						|| toolbar.state.isFunctionVisible(PtzFunction.FocusNear)
						|| toolbar.state.isFunctionVisible(PtzFunction.AutoFocus)))
				{
					super.setVisibility(visibility);
				}
				else
				{
					super.setVisibility(View.GONE);
				}
			}
			else
			{
				super.setVisibility(visibility);
			}
		}
	}
	
}
