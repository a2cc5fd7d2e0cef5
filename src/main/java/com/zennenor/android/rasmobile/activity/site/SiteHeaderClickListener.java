/*
 * Passes clicks on the header's star button to the callback's onExpandChanged with the current
 * shared expanded flag, without changing the flag.
 */
package com.zennenor.android.rasmobile.activity.site;

import android.view.View;

final class SiteHeaderClickListener implements View.OnClickListener
{

	private SiteHeaderView header = null;
	
	SiteHeaderClickListener(SiteHeaderView header)
	{
		this.header = header;
	}
	
	@Override
	public final void onClick(View v) 
	{
		if (this.header.listener != null)
		{
	   		
			this.header.listener.onExpandChanged(SiteHeaderView.expanded);
		}
	}
}
