package com.zennenor.android.rasmobile.activity.calendar;

import android.view.View;

/**
 * Flips the toggle state of an {@link EventItemView2} when clicked.
 */
final class ToggleClickListener implements View.OnClickListener {
	
	/** The owner. */
	private EventItemView2 owner;

	/**
	 * Instantiates a new toggle click listener.
	 *
	 * @param owner the owner
	 */
	ToggleClickListener(EventItemView2 owner) {
		this.owner = owner;
	}
	
	/**
	 * On click.
	 *
	 * @param v the v
	 */
	@Override
	public final void onClick(final View v) {
		// The state is flipped first, then the listener is notified with the new value.
		boolean toggle = !owner.isChecked();
		owner.setChecked(toggle);
		owner.getListener().onCheckedChanged(toggle);
	}

}
