/*
 * Click handler for SearchTitleBar's right text button; it calls onSearch on the bar's listener
 * when one is set.
 */
package com.zennenor.android.rasmobile.activity.widget;

import android.view.View;

final class FilterClickListener implements View.OnClickListener {

	private SearchTitleBar owner = null;

	FilterClickListener(SearchTitleBar owner) {
		super();

		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		if (owner.listener != null) {
			owner.listener.onSearch();
		}
	}
}
