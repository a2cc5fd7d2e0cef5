/*
 * Lays out a month as six rows of seven DayCellView cells and rebinds them when the month changes.
 * buildGrid creates all 42 cells once and gives each an id built from its row and weekday.
 * setMonth later finds each cell by that same id, rebinds it, and enables, underlines and wires
 * only in-month days found in the given DayMarks. Taps go to a shared MonthClickListener, which
 * reads year, month, selectedView and listener directly, so these fields are package-visible
 * shared state. Row heights follow the screen height and are recomputed on orientation change.
 */
package com.zennenor.android.rasmobile.activity.calendar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.MonthDisplayHelper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zennenor.android.rasmobile.util.CalendarUtil;
import com.zennenor.android.rasmobile.util.ScreenUtil;
import com.zennenor.android.rasmobile.util.Weekday;

/**
 * Month grid of day cells.
 */
@SuppressLint("ViewConstructor")
public final class MonthView extends LinearLayout {
	/**
	 * Link to the host calendar; taps update the host only after it has been set through
	 * setListener.
	 */
	CalendarHostRef listener = null;
	int year = 0;
	int month = 0;
	/**
	 * The one selected cell. setMonth clears it and may replace it, and MonthClickListener
	 * replaces it on each tap.
	 */
	View selectedView = null;
	
	public MonthView(Context context, final int year, final int month) {
		super(context);
		this.setOrientation(LinearLayout.VERTICAL);
		this.setBackgroundColor(Color.TRANSPARENT);
		
		this.year = year;
		this.month = month;
		
		buildGrid(context);
	}

	/* cell id generator */
	private static int cellId(int row, int column) {
		// The row goes in bits 8 to 15 and the column in the low byte: row 2, column 3 gives
		// 0x22000203. Callers pass the weekday, not the grid column, so every lookup must compute
		// the weekday the same way.
		return (0x22000000 + ((byte) row << 8) + ((byte) column));
	}

	@SuppressWarnings("deprecation")
    private void buildGrid(final Context context) {
		// Each row's height is the screen height divided by 10.85.
		final float gridHeight = ScreenUtil.getScreenHeight() / 10.85f;
		
		// get the first day of week (ex, sunday, monday)
		final int firstDayOfWeek2 = CalendarUtil.getFirstDayOfWeek2();
		// MonthDisplayHelper takes a 0-based month and a week start numbered from 1, hence month -
		// 1 and firstDayOfWeek2 + 1.
		final MonthDisplayHelper helper = new MonthDisplayHelper(year, month - 1, firstDayOfWeek2 + 1);
		
		for (int row = 0; row < 6; row++) {
			// getDigitsForRow also returns days of the previous and next months;
			// isWithinCurrentMonth tells which digits belong to this month.
			final int[] days = helper.getDigitsForRow(row);
			final LinearLayout rowLayout = new LinearLayout(context);
			for (int column = 0; column < 7; column++) {
				// Maps the grid column to a weekday number: with firstDayOfWeek2 set to 1, column
				// 6 gives weekday 0.
				final int weekday = (column + firstDayOfWeek2) % 7;
				final boolean withInCurrentMonth = helper.isWithinCurrentMonth(row, column);
				final LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				param.weight = 1.f;
				final DayCellView cell = new DayCellView(context);
				cell.setId(cellId(row, weekday));
				cell.bindDay(days[column], Weekday.fromInteger(weekday), withInCurrentMonth, CalendarUtil.isToday(days[column], month - 1, year));
				// Cells start inert, and setMonth decides which ones become clickable.
				cell.setClickable(false);
				cell.setFocusable(false);
				cell.setFocusableInTouchMode(false);
				cell.setSelected(false);
				cell.setUnderlineVisible(false);
				rowLayout.addView(cell, param);
			}
			final LinearLayout.LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, (int) gridHeight);
			param.weight = 1.f;
			addView(rowLayout, param);
		}
	}

	public final void setMonth(final int year, final int month, final int selectedDay, final DayMarks dayMarks) {
		this.year = year;
		this.month = month;
		
		// get the first day of week (ex, sunday, monday)
		final int firstDayOfWeek2 = CalendarUtil.getFirstDayOfWeek2();
		final MonthDisplayHelper helper = new MonthDisplayHelper(year, month - 1, firstDayOfWeek2 + 1);
		selectedView = null;
		for (int row = 0; row < 6; row++) {
			final int[] days = helper.getDigitsForRow(row);
			for (int column = 0; column < 7; column++) {
				final int weekday = (column + firstDayOfWeek2) % 7;
				final boolean withInCurrentMonth = helper.isWithinCurrentMonth(row, column);
				final DayCellView cell = (DayCellView) findViewById(cellId(row, weekday));
				boolean underline = false;
				boolean selected = false;
				if (cell != null) {
					if (dayMarks != null) {
						// A day is clickable only if it lies in this month and appears in the
						// marks; a null DayMarks leaves every cell disabled.
						underline = dayMarks.getDays().contains(days[column]);
					}
					// This test also matches day numbers of the adjacent months, but the selection
					// below also requires withInCurrentMonth.
					if (selectedDay == days[column]) {
						selected = true;
					}
					
					cell.bindDay(days[column], Weekday.fromInteger(weekday), withInCurrentMonth, CalendarUtil.isToday(days[column], this.month - 1, this.year));
					// Runs after bindDay, so it overrides the enabled flag that bindDay set from
					// withInCurrentMonth alone.
					cell.setEnabled((withInCurrentMonth && underline));
					cell.setClickable((withInCurrentMonth && underline));
					cell.setFocusable((withInCurrentMonth && underline));
					cell.setSelected((withInCurrentMonth && underline && selected));
					cell.setUnderlineVisible((withInCurrentMonth && underline));
					
					cell.setOnClickListener((withInCurrentMonth && underline) ? cellClickListener : null);
					if (withInCurrentMonth && underline && selected) {
						selectedView = cell;
					}
				}
			}
		}
	}

	public final void setListener(CalendarHostRef listener) {
		this.listener = listener;
	}

	/**
	 * @ref setMonth
	 */
	private OnClickListener cellClickListener = new MonthClickListener(this);

	/* (non-Javadoc)
	 * @see android.view.ViewGroup#onConfigurationChanged(android.content.res.Configuration)
	 * screen orientation handler
	 */
	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT
				|| newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			final float gridHeight = ScreenUtil.getScreenHeight() / 10.85f;
			for (int row = 0; row < 6; row++) {
				// Every row has a cell with weekday 0, so that cell's parent is the row layout to
				// resize.
				ViewGroup parent = (ViewGroup) ((DayCellView) findViewById(cellId(row, 0))).getParent();
				ViewGroup.LayoutParams layoutParams = parent.getLayoutParams();
				layoutParams.height = (int) gridHeight;
				parent.setLayoutParams(layoutParams);
			}
		}
	}
}
