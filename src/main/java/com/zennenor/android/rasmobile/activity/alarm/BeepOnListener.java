/*
 * Handles the beep row's On button by selecting the panel's onButton, deselecting offButton,
 * swapping their typefaces and reporting true to the optional StateListener. Unlike the alarm
 * handlers it stores no state in the panel.
 */
package com.zennenor.android.rasmobile.activity.alarm;

import android.view.View;

import com.zennenor.android.rasmobile.activity.typeface.FontConfig;

final class BeepOnListener implements View.OnClickListener {
	private AlarmOutputView panel = null;
	private StateListener listener = null;
	
	BeepOnListener(AlarmOutputView panel, StateListener l) {
		this.panel = panel;
		this.listener = l;
	}

	@Override
	public void onClick(View v) {
		panel.onButton.setSelected(true);
		panel.offButton.setSelected(false);
		
		panel.onButton.setTypeface(FontConfig.getTypeface(1));
		panel.offButton.setTypeface(FontConfig.getTypeface(0));
		
		if(listener != null) {
			listener.onBeepChanged(true);
		}
	}
}
