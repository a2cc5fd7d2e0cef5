/*
 * Forwards clicks on the title bar's left icon button to the owner's listener as onEvent, and
 * ignores them while no listener is set.
 */
package com.zennenor.android.rasmobile.activity.widget;

import android.view.View;

final class HomeClickListener implements View.OnClickListener 
{
	private TitleBar owner = null;
	
	HomeClickListener(TitleBar owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View view) 
	{
		if (owner.listener != null)
		{
			owner.listener.onEvent();
		}		
	}
}
