/*
 * Timer task that gets the input method service through the given activity and asks it to show the
 * soft keyboard implicitly when the timer fires.
 */
package com.zennenor.android.rasmobile.activity.password;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

final class SoftInputShowTask extends TimerTask 
{

	private PasswordLockBaseActivity activity = null;

	SoftInputShowTask(PasswordLockBaseActivity activity) 
	{
		this.activity = activity;
	}

	@Override
	public final void run() 
	{
		InputMethodManager inputMethodManager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		
		// getSystemService may return null, and then no keyboard is requested.
		if (inputMethodManager != null) 
		{
			inputMethodManager.toggleSoftInput(0, InputMethodManager.SHOW_IMPLICIT);
		}
	}
}
