/*
 * Callback interface that is handed a new state as an int.
 */
package com.zennenor.android.rasmobile.activity.widget;

public interface StateListener
{
	void onStateChanged(int state);
}
