package com.zennenor.android.rasmobile.activity.site;

/**
 * Gives the action row's listeners a handle on the owning cell.
 */
public final class SiteCellRef {
	final SiteCellView cell;

	SiteCellRef(SiteCellView cell) {
		this.cell = cell;
	}
}
