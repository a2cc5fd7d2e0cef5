/*
 * Builds one calendar day cell: a relative layout with a centered day-number text and a small
 * underline bar under it. The constructor lays out both children and starts with the underline
 * hidden. bindDay sets the number, the text colors, the background and the enabled state, and
 * setUnderlineVisible shows or hides the bar on its own. A cell can be rebound any number of
 * times, which is how MonthView reuses its cells when the month changes.
 */
package com.zennenor.android.rasmobile.activity.calendar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennenor.android.rasmobile.ValueHolder;
import com.zennenor.android.rasmobile.activity.typeface.FontConfig;
import com.zennenor.android.rasmobile.util.Weekday;
import com.siemens.android.ras.R;

/**
 * One day cell of the month grid.
 */
@SuppressWarnings("deprecation")
public final class DayCellView extends RelativeLayout {
	/**
	 * Copy of the last enabled flag passed to bindDay, which also applies it to the cell and to
	 * its text.
	 */
	private boolean enabled = true;
	private int day = 0;
	private Weekday weekday = Weekday.SUN;
	private TextView dayText = null;
	private LinearLayout underline = null;
	
	@SuppressWarnings("deprecation")
    public DayCellView(Context context) {
		super(context);
		final DisplayMetrics metrics = getResources().getDisplayMetrics();
		
		setBackgroundResource(R.drawable.mint_calendar_day);
		
		// text to show
		RelativeLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		dayText = new TextView(context);
		// The fixed id lets the underline's BELOW rule point at the text; the rule is resolved
		// only among this cell's own children.
		dayText.setId(0x4D2);	// 1234
		dayText.setTypeface(FontConfig.getTypeface(0));
		dayText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22.5f);
		dayText.setBackgroundColor(Color.TRANSPARENT);
		addView(dayText, params);
		
		// under line
		underline = new LinearLayout(context);
		underline.setId(11214411);
		underline.setBackgroundResource(R.drawable.mint_calendar_day_underline);
		// The underline size is given in dp and converted to pixels: at density 2.0 it is 40 by 2
		// pixels.
		LayoutParams params2 = new LayoutParams((int) (20.f * metrics.density), (int) (1.f * metrics.density));
		params2.addRule(RelativeLayout.BELOW, dayText.getId());
		params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
		addView(underline, params2);
		
		setUnderlineVisible(false);
	}
	
	public final int getDay() {
		return day;
	}

	public final void bindDay(final int day, final Weekday weekday, final boolean enabled, final boolean isToday) {
		this.day = day;
		this.weekday = weekday;
		
		// set custom day text
		dayText.setText(String.format("%d", this.day));
		
		// set text color by weekday and today state
		final boolean highlighted = enabled && isToday;
		// Focused, pressed or selected text uses the weekday color. Other enabled states use a
		// theme color chosen by the keys below, and Sunday has its own key in both branches.
		final int activeColor = ValueHolder.getWeekdayColor(this.weekday);
		final int normalColor;
		if (highlighted) {
			if (this.weekday == Weekday.SUN) {
				normalColor = ValueHolder.getThemeColor(11214413);
			} else {
				normalColor = ValueHolder.getThemeColor(11214416);
			}
		} else if (this.weekday == Weekday.SUN) {
			normalColor = ValueHolder.getThemeColor(11214413);
		} else {
			normalColor = ValueHolder.getThemeColor(11214412);
		}
		// The mask keeps the RGB bits and leaves only the 0x40 alpha bit, so an opaque 0xFF112233
		// becomes 0x40112233, the same hue at about a quarter opacity.
		final int disabledColor = 0x40ffffff & normalColor;
		// ColorStateList uses the first state set that matches, so the focused, pressed and
		// selected rows must come before the plain enabled row; the last row catches disabled
		// cells.
		dayText.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_enabled, android.R.attr.state_focused},
				{android.R.attr.state_enabled, android.R.attr.state_pressed},
				{android.R.attr.state_enabled, android.R.attr.state_selected}, {android.R.attr.state_enabled},
				{-android.R.attr.state_enabled}}, new int[]{activeColor, activeColor, activeColor, normalColor, disabledColor}));
		
		// set background resource
		setBackgroundResource((enabled && isToday) ? R.drawable.mint_calendar_today : R.drawable.mint_calendar_day);
		
		// Enabling both the cell and its text makes the color list pick the disabled color for
		// days outside the month.
		this.enabled = enabled;
		this.setEnabled(this.enabled);
		dayText.setEnabled(this.enabled);
	}
	
	public final void setUnderlineVisible(final boolean visible) {
		// INVISIBLE rather than GONE keeps the bar's space, so the day number does not shift when
		// marks change.
		underline.setVisibility(visible ? VISIBLE : INVISIBLE);
	}
}
