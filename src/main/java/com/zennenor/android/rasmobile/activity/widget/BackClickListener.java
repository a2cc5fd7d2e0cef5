/*
 * Click handler for SearchTitleBar's left icon button that calls onEvent on the bar's listener
 * when one is set.
 */
package com.zennenor.android.rasmobile.activity.widget;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

	private SearchTitleBar owner = null;

	BackClickListener(SearchTitleBar owner) {
		super();

		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		if (owner.listener != null) {
			owner.listener.onEvent();
		}
	}
}
