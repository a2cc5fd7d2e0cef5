/*
 * Receives alarm-output and beep changes made through AlarmOutputView's On/Off buttons.
 */
package com.zennenor.android.rasmobile.activity.alarm;

public interface StateListener {
	void onAlarmChanged(int index, boolean set);
	
	void onBeepChanged(boolean set);
}
