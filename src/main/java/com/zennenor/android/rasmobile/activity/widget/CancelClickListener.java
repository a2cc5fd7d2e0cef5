/*
 * Click handler for SearchTitleBar's left text button; it calls onEvent on the bar's listener when
 * one is set.
 */
package com.zennenor.android.rasmobile.activity.widget;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	private SearchTitleBar owner = null;

	CancelClickListener(SearchTitleBar owner) {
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
