/*
 * When the arrangement button is clicked, toggles the shared static expanded flag, updates the
 * button's highlight to match, and tells the header's callback the new state if a callback is set.
 */
package com.zennenor.android.rasmobile.activity.site;

import android.view.View;

import com.zennenor.android.rasmobile.activity.widget.ToggleIconButton;

final class SiteArrangementClickListener implements View.OnClickListener
{

	private SiteHeaderView header = null;
	private ToggleIconButton view = null;
	
	SiteArrangementClickListener(SiteHeaderView header, ToggleIconButton view)
	{
		this.header = header;
		this.view = view;
	}

	@Override
	public final void onClick(View v) 
	{
		SiteHeaderView.expanded = !SiteHeaderView.expanded;
		// The button is highlighted when the list is collapsed, the same rule SiteHeaderView
		// applies when it builds the button.
		this.view.setHighlighted(! SiteHeaderView.expanded);
		this.view.press();
		if (this.header.listener != null)
		{
			this.header.listener.onArrangementChanged(SiteHeaderView.expanded);
		}
	}
	
}
