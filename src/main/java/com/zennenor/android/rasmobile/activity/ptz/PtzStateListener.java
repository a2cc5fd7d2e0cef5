/*
 * Shared toolbar state that the buttons and listeners query and update for each PtzFunction.
 */
package com.zennenor.android.rasmobile.activity.ptz;

public interface PtzStateListener
{
	void toggleFunction(PtzFunction function);
	
	boolean isFunctionVisible(PtzFunction function);

	boolean isFunctionSelected(PtzFunction function);
	
	void setFunctionSelected(PtzFunction function, boolean enable);
	
	boolean isAnyFunctionVisible();
}
