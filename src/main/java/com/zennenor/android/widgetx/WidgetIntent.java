/*
 * Encodes a widget action type and widget id into an Intent's action string, and decodes them
 * back. createIntent appends the id to the type's tag. fromIntent takes the type whose tag
 * prefixes the action and parses the remaining characters as the id. It keeps Unknown and -1 when
 * the intent is null or no tag matches.
 */
package com.zennenor.android.widgetx;

import android.content.Context;
import android.content.Intent;

import java.util.Locale;

public class WidgetIntent
{
	/**
	 * These defaults remain when fromIntent finds no matching tag.
	 */
	public WidgetActionType action = WidgetActionType.Unknown;
	public int widgetId = -1;

	protected WidgetIntent() {

	}

	public WidgetIntent(
		WidgetActionType actionType,
		int widgetId)
	{
		this.action = actionType;
		this.widgetId = widgetId;
	}

	public static final Intent createIntent(
		Context context,
		Class<?> targetCls,
		WidgetActionType actionType,
		int widgetId)
	{
		Intent intent = new Intent(context , targetCls);
		// The id goes into the action, not an extra, so intents for different widgets differ under
		// Intent.filterEquals. For example, LaunchApp for widget 42 gives
		// "com.zennenor.android.widgetx.WidgetIntent.LaunchApp42".
		intent.setAction(actionType.tag() + widgetId);
		return intent;
	}


	public static WidgetIntent fromIntent(Intent intent) {
		WidgetIntent wi = new WidgetIntent();

		if (intent != null) {
			String action = intent.getAction();

			WidgetActionType[] taskTypes = WidgetActionType.values();

			// No enum name is a prefix of another, so at most one tag can match an action built by
			// createIntent.
			for (WidgetActionType type : taskTypes) {
				String compareString = type.tag();

				if (action.startsWith(compareString)) {
					wi.action = type;
					// For an action ending in "LaunchApp42" the remainder is "42" and widgetId
					// becomes 42; an id of -1 round-trips as "-1".
					String widgetIdString = action.substring(compareString.length());

					wi.widgetId = Integer.parseInt(widgetIdString);
					break;
				}
			}
		}

		return wi;
	}

	//
	// ==> Objects Overriding.
	//
	@Override
	public String toString() {
		return String.format(Locale.getDefault(), "[%d] action = %s", widgetId, action.name());
	}
}
