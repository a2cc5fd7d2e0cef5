/*
 * Handles a click on one alarm output's Off button: clears that output's entry in the panel's
 * states array, selects Off, deselects On, swaps their typefaces, then tells the optional
 * StateListener.
 */
package com.zennenor.android.rasmobile.activity.alarm;

import android.view.View;
import android.widget.Button;

import com.zennenor.android.rasmobile.activity.typeface.FontConfig;

final class AlarmOffListener implements View.OnClickListener {
	private AlarmOutputView panel = null;
	private int index = 0;
	private Button onButton = null;
	private Button offButton = null;
	private StateListener listener = null;
	
	/**
	 * Takes the off button before the on button, the reverse of AlarmOnListener's order; l may be
	 * null.
	 */
	AlarmOffListener(AlarmOutputView panel, int index, Button offButton, Button onButton, StateListener l) {
		this.panel = panel;
		this.index = index;
		this.onButton = onButton;
		this.offButton = offButton;
		this.listener = l;
	}

	@Override
	public void onClick(View v) {
		panel.states[index] = false;
		offButton.setSelected(true);
		onButton.setSelected(false);
		
		offButton.setTypeface(FontConfig.getTypeface(1));
		onButton.setTypeface(FontConfig.getTypeface(0));
		
		if(listener != null) {
			listener.onAlarmChanged(this.index, false);
		}
	}
}
