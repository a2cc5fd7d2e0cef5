package com.zennenor.android.rasmobile.activity.widget;

import android.view.View;

/**
 * Forwards a search icon click as onSearch, the same event the filter button sends.
 */
final class SearchClickListener2 implements View.OnClickListener {
	private SearchTitleBar owner = null;

	SearchClickListener2(SearchTitleBar owner) {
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
