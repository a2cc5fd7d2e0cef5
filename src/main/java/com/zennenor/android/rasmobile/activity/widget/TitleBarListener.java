/*
 * Declares two parameterless, void callbacks that an implementing class must supply.
 */
package com.zennenor.android.rasmobile.activity.widget;

public interface TitleBarListener 
{
	void onEvent();
	void onSearch();
}
