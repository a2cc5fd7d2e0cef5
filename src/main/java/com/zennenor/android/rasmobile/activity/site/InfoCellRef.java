/*
 * Gives an info view's click listeners a handle on its owning cell.
 */
package com.zennenor.android.rasmobile.activity.site;

final class InfoCellRef {
	final SiteCellView cell;

	InfoCellRef(SiteCellView cell) {
		this.cell = cell;
	}
}
