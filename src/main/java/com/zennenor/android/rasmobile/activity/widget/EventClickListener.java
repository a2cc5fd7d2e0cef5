/*
 * Forwards clicks on the title bar's left text button to the owner's listener as onEvent, and
 * ignores them while no listener is set.
 */
package com.zennenor.android.rasmobile.activity.widget;

import android.view.View;

final class EventClickListener implements View.OnClickListener 
{
	private TitleBar owner = null;
	
	EventClickListener(TitleBar owner)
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
