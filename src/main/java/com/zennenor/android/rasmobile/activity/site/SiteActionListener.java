/*
 * Callback contract for the start, finish, cancel and retry events of a site action.
 */
package com.zennenor.android.rasmobile.activity.site;

public interface SiteActionListener 
{
	void onStart();
	void onFinish();
	void onCancel();
	void onRetry();
}
