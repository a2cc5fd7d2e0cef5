/*
 * Opens or closes the toolbar menu on a tap: it flips the PtzToolbar function in the shared state,
 * shows or hides the preset, arrow and extended buttons, and animates them in or out with
 * staggered indices.
 */
package com.zennenor.android.rasmobile.activity.ptz;

import android.view.View;

import com.zennenor.android.rasmobile.ValueHolder;

final class ToolbarClickListener implements View.OnClickListener {

	private PtzToolbar toolbar;


	ToolbarClickListener(PtzToolbar _toolbar) {

		toolbar = _toolbar;
	}


	@Override
	public final void onClick(View v) {
			// Assume not selected = animate in.
			boolean selected = !(toolbar.state.isFunctionSelected(PtzFunction.PtzToolbar));

				// selected is computed from the state before the toggle, so the button shows the
				// new value that toggleFunction is expected to produce.
				v.setSelected(selected);

				toolbar.state.toggleFunction(PtzFunction.PtzToolbar);

				// Animate menu.
				if (selected) {
					toolbar.presetButton.setVisibility(View.VISIBLE);
					toolbar.arrowButton.setVisibility(View.VISIBLE);
				} else {
					toolbar.presetButton.setVisibility(View.INVISIBLE);
					toolbar.arrowButton.setVisibility(View.INVISIBLE);
				}

				if (ValueHolder.isExtendedPtzOem())
				{

					for(int i =0; i<=6; i++)
					{
						toolbar.zoomButtons[i].setVisibility((selected ? View.VISIBLE : View.INVISIBLE));
					}

				}
				int n = 2;
				

				if(!ValueHolder.isExtendedPtzOem() && (ValueHolder.isGenericOem() || ValueHolder.isHdproOem())) {
					// New Mint UI
					ValueHolder.animateVertical(toolbar.arrowButton, selected, 1);
					ValueHolder.animateVertical(toolbar.presetButton, selected, 2);
					
				} else {
					
					// Indices on this branch: preset 1, arrow n = 2, and extended buttons 0 to 6
					// get 2 to 8 through the parallel counter j.
					ValueHolder.animateSlide(toolbar.presetButton, selected, 1);
					ValueHolder.animateSlide(toolbar.arrowButton, selected, n);
					if (ValueHolder.isExtendedPtzOem())
					{
						int j = 0;
						for(int i=n; i<=n+6; i++, j++) {				
							ValueHolder.animateSlide(toolbar.zoomButtons[j], selected, i);
						}
					}
				}
			

				// Closing also deselects the arrow button, and the toolbar's hide branch later
				// saves that as Arrow false.
				if (!selected) {
				
					toolbar.arrowButton.setSelected(false);
					
				}
			}	
}
