/*
 * Declares callbacks for a visibility toggle, current-of-total scroll position, and locking.
 */
package com.zennenor.android.rasmobile.activity.display;

interface ScrollListener {
	public void onToggle(boolean visible);
	public void onScroll(int current, int total);
	public void setLocked(boolean locked);
}
