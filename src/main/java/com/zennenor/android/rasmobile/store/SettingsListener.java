/*
 * Callback that Settings2 invokes after loading and after several of its setters.
 */
package com.zennenor.android.rasmobile.store;

public interface SettingsListener
{
	void setupRootView();
}
