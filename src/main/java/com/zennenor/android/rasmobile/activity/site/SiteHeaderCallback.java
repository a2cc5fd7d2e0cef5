/*
 * Callback the site header uses to report star-button clicks and arrangement toggles, each with
 * the current expanded state.
 */
package com.zennenor.android.rasmobile.activity.site;

public interface SiteHeaderCallback
{
	void onExpandChanged(boolean expaned);
	void onArrangementChanged(boolean expaned);
}
