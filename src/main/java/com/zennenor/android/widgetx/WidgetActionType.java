/*
 * Kinds of widget action; tag() gives each one a distinct prefix that WidgetIntent builds its
 * action strings from.
 */
package com.zennenor.android.widgetx;

public enum WidgetActionType {
	Unknown,
	RequestChangeCamera,
	UpdateImage,
	LaunchApp,
	ChangeOrientation,
	PerformUpdate,
	Done;

	protected final String tag() {
		return WidgetIntent.class.getName() + "." + name();
	}
}
